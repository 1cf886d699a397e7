/*
 * Holds location details of a point of interest read from JSON: coordinates as a string-to-string
 * map, plus street, house number, zip code, city and country, all nullable.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiGeoInfo(
    @Json(name = "coordinates")
    val coordinates: Map<String, String>?,
    @Json(name = "street")
    val street: String?,
    @Json(name = "streetNo")
    val streetNo: String?,
    @Json(name = "zipcode")
    val zipCode: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "country")
    val country: String?
)
