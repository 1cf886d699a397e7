/*
 * Single-method callback reporting a bookmark tap on a POI item along with the selected trip
 * segment id.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem

fun interface BookmarkListener {

    fun onTripBookmarkClicked(poiItem: BasePoiItem, selectedTripSegmentId: String)
}
