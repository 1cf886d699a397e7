/*
 * Wraps a poi detail's tour info, which may be null, in a Resource, as a stateless singleton for
 * reactive map calls.
 */
package de.renmeno.mobile.travelsuite.data.poi

import shared.core.common.Resource

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo

import io.reactivex.functions.Function

object TourDetailsMapper : Function<PoiDetailItemData, Resource<PoiDetailTourInfo?>> {
    override fun apply(poiDetail: PoiDetailItemData): Resource<PoiDetailTourInfo?> {
        return Resource(poiDetail.tourInfo)
    }
}
