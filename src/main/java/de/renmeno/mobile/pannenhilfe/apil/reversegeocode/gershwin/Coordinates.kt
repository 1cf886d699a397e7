/*
 * Holds one position as longitude and latitude, read from the JSON keys "Laenge" and "Breite".
 */
package de.renmeno.mobile.pannenhilfe.apil.reversegeocode.gershwin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Coordinates(
        @Json(name = "Laenge") val longtitude: Double,
        @Json(name = "Breite") val latitude: Double
)
