package de.renmeno.mobile.travelsuite.ui.sorting

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem

/**
 * The items by name (case-insensitive) or by distance, items without a distance last.
 */
fun List<GenericSmallPoiItem>.asSortedList(sortType: BookmarksSortType): List<GenericSmallPoiItem> =
    when (sortType) {
        BookmarksSortType.ALPHABETICAL -> sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.poiData.name })
        BookmarksSortType.DISTANCE -> sortedBy { it.poiData.distanceInfo?.distance ?: Double.MAX_VALUE }
    }
