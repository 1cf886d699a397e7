/*
 * Forwards a click on a search result row to one of two static handlers on the view holder. Each
 * handler gets the holder, the location info captured at construction and the clicked view. kind 0
 * selects the autocomplete handler; any other value selects the result handler.
 */
package app.ui.search;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchResultItemVH;
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo;

public final class PoiResultClickListener implements android.view.View.OnClickListener {
	public final PoiSearchResultItemVH viewHolder;
	public final SearchedLocationInfo locationInfo;
	public final int kind;

	public PoiResultClickListener(PoiSearchResultItemVH viewHolder, SearchedLocationInfo locationInfo, int kind) {
		this.viewHolder = viewHolder;
		this.locationInfo = locationInfo;
		this.kind = kind;
	}

	@Override
	public void onClick(View v) {
		switch (kind){
			case 0:{
				PoiSearchResultItemVH.autoCompleteItemClick(viewHolder, locationInfo, v);
				break;
			}
			default:{
				PoiSearchResultItemVH.resultItemClick(viewHolder, locationInfo, v);
				break;
			}
		}
	}
}
