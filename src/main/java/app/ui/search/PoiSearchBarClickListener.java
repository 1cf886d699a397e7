/*
 * Dispatches search bar clicks by kind. 0 runs the search-button handler, 1 the clear-button
 * handler, and any other value the field handler. Each handler receives the bar and the clicked
 * view.
 */
package app.ui.search;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar;

public final class PoiSearchBarClickListener implements View.OnClickListener {

	public final PoiSearchBar searchBar;
	public final int kind;

	public PoiSearchBarClickListener(PoiSearchBar searchBar, int kind) {
		this.kind = kind;
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0: {
				PoiSearchBar.searchButtonClick(searchBar, v);
				break;
			}
			case 1: {
				PoiSearchBar.clearButtonClick(searchBar, v);
				break;
			}
			default: {
				PoiSearchBar.fieldClick(searchBar, v);
				break;
			}
		}
	}
}
