/*
 * Holds four lists side by side. As a data class it gets value equality, copy and componentN
 * functions in declaration order, so destructuring yields trips, POIs, segments, then offline
 * trips.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

data class ResultWrapper(
        val trips: List<TripModelData>,
        val offlinePois: List<OfflinePoi>,
        val offlinetripSegments: List<OfflineTripSegment>,
        val offlineTrips: List<OfflineTripWithSegments>
)
