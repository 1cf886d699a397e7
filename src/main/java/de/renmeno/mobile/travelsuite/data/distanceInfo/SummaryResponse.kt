/*
 * Trip summary with optional time and length, which Moshi maps through SummaryResponseJsonAdapter.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class SummaryResponse(
  @Json(name = "time") val time: Int?,
  @Json(name = "length") val length: Double?,
) : Serializable
