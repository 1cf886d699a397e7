/*
 * Top-level reply holding an optional trip; @JsonClass has Moshi use
 * RoutingResponseDataJsonAdapter for it.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class RoutingResponseData(
  @Json(name = "trip") val trip: TripResponse?
) : Serializable
