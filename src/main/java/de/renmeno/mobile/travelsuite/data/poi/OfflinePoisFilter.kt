/*
 * Converts offline pois to item data and keeps those matching the parent's product lines, then an
 * optional tour-type filter, then the parent's optional bounding box; the first failing check
 * rejects the poi.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.poi.local.OfflinePoi
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData

import io.reactivex.functions.Function

class OfflinePoisFilter(
    private val parent: OfflineTripSegmentSmallPois,
    private val tourFilter: TourTypeFilterItem?
) : Function<List<OfflinePoi>, List<PoiItemData>> {

    override fun apply(it: List<OfflinePoi>): List<PoiItemData> {
        val poiDetails = it.map { poi -> poi.toPoiItemData() }

        return poiDetails.filter { poi ->
            var valid = parent.productlines.any { productline -> poi.productlines?.any { it === productline } == true }

            if (!valid)
                return@filter false

            if (tourFilter != null)
                // Through != false, null tourFilterTypes passes the poi; otherwise some filter
                // type must share a category instance with the poi.
                valid = tourFilter.tourFilterTypes?.any {
                    // Only include if any of the filter category if contained in the pois categories
                    it.tourCategories.any {
                        filterCategory -> poi.tourCategories?.any { it === filterCategory } == true
                    }
                } != false

            if (!valid)
                return@filter false

            if (parent.bbox != null) {
                valid = parent.bbox.toBbox()?.contains(poi.location.toLatLon()) != false
            }

            return@filter valid
        }
    }
}
