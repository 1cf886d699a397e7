/*
 * Trip holding an optional summary, which Moshi maps through TripResponseJsonAdapter.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class TripResponse(
  @Json(name = "summary") val summary: SummaryResponse?,
) : Serializable
