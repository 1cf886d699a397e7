/*
 * Maps the Latitude and Longitude JSON keys onto the lat and lon doubles, both required.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationResponse(
        @Json(name = "Latitude")
        val lat: Double,
        @Json(name = "Longitude")
        val lon: Double
)
