/*
 * Click listener for the search edit view. kind 0 calls the close handler and every other kind
 * calls the back handler, each passed the stored view and the clicked view.
 */
package app.ui.search;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.search.elements.SearchEditView;

public final class SearchEditClickListener implements android.view.View.OnClickListener {

	public final SearchEditView searchView;
	public final int kind;

	public SearchEditClickListener(SearchEditView searchView, int kind) {
		this.kind = kind;
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0: {
				SearchEditView.closeClick(searchView, v);
				break;
			}
			default: {
				SearchEditView.backClick(searchView, v);
				break;
			}
		}
	}
}
