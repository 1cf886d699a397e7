package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

/**
 * Checks if any of the given pairs of [TripModelData] and [OfflineTripDiff] have any diff status that required update
 */
internal object OutdatedTripCheck : (List<Pair<TripModelData, OfflineTripDiff>>) -> Boolean {
    override fun invoke(tripModelToDiffList: List<Pair<TripModelData, OfflineTripDiff>>): Boolean {
        // The trip half of each pair is ignored. An empty list yields false.
        return tripModelToDiffList.any { (_, tripDiff) -> tripDiff.status.doesRequireUpdate() }
    }
}
