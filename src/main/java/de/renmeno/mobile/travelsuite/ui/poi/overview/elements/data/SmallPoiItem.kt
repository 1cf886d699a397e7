/*
 * Wraps one POI as a list item, with its bookmark button shown by default.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

data class SmallPoiItem(
    val poiData: PoiItemData,
    val showBookmarkButton: Boolean = true
) : BasePoiListItem() {

    val thumbnailUrl: String?
        get() = poiData.thumbnailUrl
}
