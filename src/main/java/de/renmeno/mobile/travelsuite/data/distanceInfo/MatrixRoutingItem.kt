/*
 * Holds one matrix cell: nullable distance and time, plus the from and to indices, read from the
 * snake_case JSON names.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.io.Serializable

@Keep
data class MatrixRoutingItem(
    @Json(name="distance") val distance: Double?,
    @Json(name="time") val time: Int?,
    @Json(name="to_index") val toIndex: Int,
    @Json(name="from_index") val fromIndex: Int,
) : Serializable {
    /**
     * Returns null when distance is missing. Otherwise time is integer-divided by 60, and a
     * missing time counts as 0, so 125 gives 2, 59 gives 0 and null gives 0.
     */
    fun toSimpleMatrixData(costing: RouteCosting): SimpleRoutingData? {
        return if (distance == null) {
            null
        } else {
            SimpleRoutingData(
                distance = distance,
                time = (time ?: 0) / 60,
                costing = costing
            )
        }
    }
}
