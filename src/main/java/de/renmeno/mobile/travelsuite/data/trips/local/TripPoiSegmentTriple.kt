/*
 * Three-argument combiner that returns the trips, offline POIs and offline trip segments unchanged
 * in a Triple, in argument order, so that one value carries all three lists further down a stream.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

/**
 * Combines the trips, offline POIs and offline trip segments into a [Triple]
 */
internal object TripPoiSegmentTriple : (List<TripModelData>, List<OfflinePoi>, List<OfflineTripSegment>) -> Triple<List<TripModelData>, List<OfflinePoi>, List<OfflineTripSegment>> {
    override fun invoke(trips: List<TripModelData>, offlinePois: List<OfflinePoi>, offlineTripSegment: List<OfflineTripSegment>): Triple<List<TripModelData>, List<OfflinePoi>, List<OfflineTripSegment>> {
        return Triple(trips, offlinePois, offlineTripSegment)
    }
}
