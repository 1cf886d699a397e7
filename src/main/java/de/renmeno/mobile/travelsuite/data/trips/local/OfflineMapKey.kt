/*
 * Identifies an offline map region by its type, an id and extra string data, and Moshi generates
 * its JSON adapter. The companion builds trip segment keys that store the trip id under "TripId".
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfflineMapKey(
    val offlineRegionType: OfflineRegionType,
    val id: String,
    val extraData: Map<String, String>
) {

    /**
     * Null unless the type is TripSegment and a TripId entry exists; for example,
     * fromTripSegment("t1", "s1").tripId gives "t1".
     */
    val tripId: String? get() {
        return when {
            offlineRegionType == OfflineRegionType.TripSegment && extraData.containsKey("TripId") -> {
                extraData["TripId"]
            }
            else -> null
        }
    }

    companion object {

        fun fromTripSegment(tripId: String, tripSegmentId: String): OfflineMapKey {
            return OfflineMapKey(
                offlineRegionType = OfflineRegionType.TripSegment,
                id = tripSegmentId,
                extraData = mapOf("TripId" to tripId)
            )
        }
    }
}
