package de.renmeno.mobile.routingcomponent.business.models.valhalla

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * distance and time may be missing or null; both indexes are required.
 */
@Keep
@JsonClass(generateAdapter = true)
class RouteDistance(
    val distance: Double?,
    val time: Long?,
    val to_index: Int,
    val from_index: Int
)
