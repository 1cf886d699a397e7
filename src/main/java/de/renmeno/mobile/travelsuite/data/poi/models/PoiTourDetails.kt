package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json as q_2
import com.squareup.moshi.JsonClass as s

/**
 * Poi details for tour type POI
 */
@Keep
@s(generateAdapter = true)
data class PoiTourDetails(
    @q_2(name = "startingPointDescr")
    val startingPointDescription: Map<String, String>?,
    @q_2(name = "destination")
    val endpointDescription: Map<String, String>?,
    @q_2(name = "directions")
    val directions: Map<String, String>?,
    @q_2(name = "elevation")
    val elevation: PoiTourElevation?,
    @q_2(name = "duration")
    val duration: Int?,
    @q_2(name = "length")
    val distance: Double?,
    @q_2(name = "safetyGuidelines")
    val safetyGuidelines: Map<String, String>?,
    @q_2(name = "tip")
    val tip: Map<String, String>?,
    @q_2(name = "geometry")
    val geometry: List<PoiTourPoint>?,
    @q_2(name = "equipment")
    val equipment: Map<String, String>?
 )
{
    /**
     * Several JSON keys differ from the property names: "destination" is endpointDescription and
     * "length" is distance, so renaming a property leaves its JSON key unchanged.
     */
    companion object {
        const val TOUR_ADDRESSBASE = "TourAddressbase"
    }
}
