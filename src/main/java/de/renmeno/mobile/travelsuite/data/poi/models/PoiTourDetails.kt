/*
 * Holds the details of a tour POI as parsed by Moshi. The @Json names map JSON keys onto
 * differently named properties; for example, "length" fills distance and "destination" fills
 * endpointDescription. Every property may be null. @Keep stops code shrinking from removing the
 * class.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Poi details for tour type POI
 */
@Keep
@JsonClass(generateAdapter = true)
data class PoiTourDetails(
    @Json(name = "startingPointDescr")
    val startingPointDescription: Map<String, String>?,
    @Json(name = "destination")
    val endpointDescription: Map<String, String>?,
    @Json(name = "directions")
    val directions: Map<String, String>?,
    @Json(name = "elevation")
    val elevation: PoiTourElevation?,
    @Json(name = "duration")
    val duration: Int?,
    @Json(name = "length")
    val distance: Double?,
    @Json(name = "safetyGuidelines")
    val safetyGuidelines: Map<String, String>?,
    @Json(name = "tip")
    val tip: Map<String, String>?,
    @Json(name = "geometry")
    val geometry: List<PoiTourPoint>?,
    @Json(name = "equipment")
    val equipment: Map<String, String>?
 )
{
    companion object {
        /**
         * As a const val, this string is inlined at each use site at compile time.
         */
        const val TOUR_ADDRESSBASE = "TourAddressbase"
    }
}
