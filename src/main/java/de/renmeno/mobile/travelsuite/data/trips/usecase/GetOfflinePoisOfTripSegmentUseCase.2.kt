package de.renmeno.mobile.travelsuite.data.trips.usecase

import de.renmeno.mobile.travelsuite.data.camping.model.CampingPoiItem
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeFilter
import de.renmeno.mobile.travelsuite.data.filters.model.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory

/**
 * iterates this list for specified BaseFilters
 * and filters [poi] accordingly
 *
 * returns false if filter does not match poi
 */
fun <T : BaseFilter> List<T>?.doesPoiMatchFilter(
    poi: BasePoiItem,
    currentCategory: MapCategory,
): Boolean {
    // A null filter list means no filtering is active, so every poi passes.
    if (this == null) return true

    // Only the first filter of each type is used; if none is present, pois of that category pass
    // unfiltered.
    val tourTypeFilter = filterIsInstance<TourTypeFilterItem>().firstOrNull()
    val campingPoiFilter = filterIsInstance<CampingPoiTypeFilter>().firstOrNull()

    return when (poi) {
        is DefaultPoiItem -> {
            (currentCategory != MapCategory.TOURS || tourTypeFilter?.doesPoiTourFilterCategoryMatch(poi)
                ?: return true)
        }

        is CampingPoiItem -> {
            // The type filter applies only when the poi matches the active category; pois outside
            // it always pass.
            currentCategory != MapCategory.CAMPING || campingPoiFilter?.doesCampingTypeMatch(poi)
                ?: return true
        }

        else -> true
    }
}
