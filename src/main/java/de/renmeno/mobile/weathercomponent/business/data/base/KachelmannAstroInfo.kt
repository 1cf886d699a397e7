/*
 * Holds astronomy info for one date, a timezone plus sunrise and sunset times, as optional strings
 * read from JSON by Moshi.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class KachelmannAstroInfo(
    @Json(name="date") val date: String?,
    @Json(name="timezone") val timezone: String?,
    @Json(name="sunrise") val sunrise: String?,
    @Json(name="sunset") val sunset: String?
)
