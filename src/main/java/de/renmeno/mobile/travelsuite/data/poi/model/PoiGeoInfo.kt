/*
 * Describes a location with optional coordinates, street, house number, postal code, city, country
 * and region; the JSON keys zipcode and geoRegion map to zipCode and region.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiGeoInfo(
    @Json(name = "coordinates")
    val coordinates: Coordinates?,
    @Json(name = "street")
    val street: String?,
    @Json(name = "streetNo")
    val streetNo: String?,
    @Json(name = "zipcode")
    val zipCode: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "country")
    val country: String?,
    @Json(name = "geoRegion")
    val region: GeoRegion?,
)
