/*
 * Bundles the trips, offline POIs, offline trip segments and offline trips into one ResultWrapper
 * in argument order, so four inputs travel together as a single value; the lists are passed on
 * unchanged.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

class OfflineContentCleanupCompletable : Function4<List<TripModelData>, List<OfflinePoi>, List<OfflineTripSegment>, List<OfflineTripWithSegments>, ResultWrapper> {
    override fun invoke(trips: List<TripModelData>, offlinePois: List<OfflinePoi>, offlineTripSegments: List<OfflineTripSegment>, offlineTrips: List<OfflineTripWithSegments>): ResultWrapper {
        return ResultWrapper(trips, offlinePois, offlineTripSegments, offlineTrips)
    }
}
