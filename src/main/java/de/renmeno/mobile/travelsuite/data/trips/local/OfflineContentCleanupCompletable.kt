package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

/**
 * Packs the four lists into one ResultWrapper as they are, with no filtering. Empty lists stay
 * empty.
 */
class OfflineContentCleanupCompletable : Function4<List<TripModelData>, List<OfflinePoi>, List<OfflineTripSegment>, List<OfflineTripWithSegments>, ResultWrapper> {
    override fun invoke(t1: List<TripModelData>, t2: List<OfflinePoi>, t3: List<OfflineTripSegment>, t4: List<OfflineTripWithSegments>): ResultWrapper {
        return ResultWrapper(t1, t2, t3, t4)
    }
}
