/*
 * Pairs the stored offline trips with the trip models without changing either list, offline trips
 * first, so both travel as one value.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

class GetAllOfflineTripDiff : Function2<List<OfflineTripWithSegments>, List<TripModelData>, Pair<List<OfflineTripWithSegments>, List<TripModelData>>> {

    override fun invoke(t1: List<OfflineTripWithSegments>, t2: List<TripModelData>): Pair<List<OfflineTripWithSegments>, List<TripModelData>> {
        return Pair(t1, t2)
    }
}
