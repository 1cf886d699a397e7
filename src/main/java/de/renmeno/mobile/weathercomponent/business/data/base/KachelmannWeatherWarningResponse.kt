/*
 * Top-level warning response holding coordinates, a country, a list of warnings and two numbers
 * under "d_ms" and "d_dwd", all nullable so absent keys read as null.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class KachelmannWeatherWarningResponse(
    @Json(name="lat") val lat: Double?,
    @Json(name="lon") val lon: Double?,
    @Json(name = "country") val country: String?,
    @Json(name="warnings") val warnings: List<KachelmannWeatherWarning>?,
    @Json(name="d_ms") val d_ms: Double?,
    @Json(name="d_dwd") val d_dwd: Double?
)
