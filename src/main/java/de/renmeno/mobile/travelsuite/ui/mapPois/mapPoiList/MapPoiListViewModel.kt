/*
 * Extends the shared map POI view model with an overview type and sort controls: one call applies
 * a sort, and a switch/revert pair changes only the displayed sort type.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList

import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.MapOverviewType
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.MapPoisViewModel
import de.renmeno.mobile.travelsuite.ui.sorting.SortType

interface MapPoiListViewModel : MapPoisViewModel {
    val overviewType: MapOverviewType
    fun applySortingTypeAndSortPois(sortType: SortType, locationJustGranted: Boolean = false)
    fun switchSortTypeViewWithoutSorting(tempSortType: SortType)
    fun revertSortTypeViewSwitch()
}
