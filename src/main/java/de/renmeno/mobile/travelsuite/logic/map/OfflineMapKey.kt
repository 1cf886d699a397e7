/*
 * Identifies an offline map region by type, id and string extras. Trip segments keep their trip id
 * under the "TripId" extra, which fromTripSegment writes and tripId reads back.
 */
package de.renmeno.mobile.travelsuite.logic.map

import com.squareup.moshi.JsonClass

/**
 * Identifiziert eine Offline-Karte.
 */
@JsonClass(generateAdapter = true)
data class OfflineMapKey(
    val offlineRegionType: OfflineRegionType,
    val id: String,
    val extraData: Map<String, String>
) {

    /**
     * Null unless the type is TripSegment and the extras hold "TripId". For example,
     * fromTripSegment("t1", "s1").tripId is "t1".
     */
    val tripId: String?
        get() =
            if(offlineRegionType == OfflineRegionType.TripSegment &&
                extraData.containsKey("TripId")){
                extraData["TripId"]
            }else{
                null
            }

    companion object{
        /**
         * Erzeugt einen [OfflineMapKey], welcher Teil eines Trips ist
         */
        fun fromTripSegment(tripId: String, tripSegmentId: String)=
            OfflineMapKey(
                OfflineRegionType.TripSegment,
                tripSegmentId,
                mapOf("TripId" to tripId)

            )
    }
}
