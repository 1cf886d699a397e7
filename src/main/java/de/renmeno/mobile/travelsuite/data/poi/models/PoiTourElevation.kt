/*
 * Holds a tour's ascent, descent and altitude range, each optional, with JSON names equal to the
 * property names for Moshi.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiTourElevation(
        @Json(name = "ascent")
        val ascent: Double?,
        @Json(name = "descent")
        val descent: Double?,
        @Json(name = "minAltitude")
        val minAltitude: Double?,
        @Json(name = "maxAltitude")
        val maxAltitude: Double?)
