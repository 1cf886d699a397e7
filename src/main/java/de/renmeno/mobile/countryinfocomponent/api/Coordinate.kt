/*
 * Holds an optional latitude and longitude, mapped to the JSON keys Latitude and Longitude.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Coordinate(
    @Json(name = "Latitude")
    val latitude: Double? = null,
    @Json(name = "Longitude")
    val longitude: Double? = null,
)
