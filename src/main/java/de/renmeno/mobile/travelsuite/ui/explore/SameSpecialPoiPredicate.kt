/*
 * Matches a large POI item when its data id equals the id of the special POI given at
 * construction.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem

class SameSpecialPoiPredicate(
    private val specialPoi: SpecialLargePoiItem
) : (GenericLargePoiItem) -> Boolean {
    override fun invoke(poi: GenericLargePoiItem): Boolean =
        poi.poiData.id == specialPoi.poiData.id
}
