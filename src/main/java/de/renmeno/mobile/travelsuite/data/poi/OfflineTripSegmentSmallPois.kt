/*
 * Merges a segment's recommended poi ids with the trip segment's own ids, loads their details
 * locally and filters them with OfflinePoisFilter, which reads this object's bbox and
 * productlines.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData

import io.reactivex.functions.Function

import org.reactivestreams.Publisher

class OfflineTripSegmentSmallPois(
    private val poiManager: PoiManagerImpl,
    private val tripSegment: TripSegment,
    private val filters: List<*>?,
    val bbox: BoundingBox?,
    val productlines: List<Productline>
) : Function<OfflineTripSegment, Publisher<List<PoiItemData>>> {
    override fun apply(it: OfflineTripSegment): Publisher<List<PoiItemData>> {
        // Throws NullPointerException when the trip segment has no poi list.
        val poiIds = tripSegment.pois?.map { poi -> poi.id }!!
        // The set drops ids that appear in both lists.
        val setOfPois = it.adacRecommendedPois.toMutableSet()
        setOfPois.addAll(poiIds)
        // Only the first TourTypeFilterItem is used; later ones are ignored.
        val tourFilter = filters?.filterIsInstance<TourTypeFilterItem>()?.firstOrNull()

        return poiManager.localPoiRepository.getPoiDetailByIds(setOfPois.toList())
                .map(OfflinePoisFilter(this, tourFilter))
                .toFlowable()
    }
}
