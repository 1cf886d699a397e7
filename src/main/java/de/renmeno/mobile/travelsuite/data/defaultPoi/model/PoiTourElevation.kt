/*
 * Holds a tour's height figures, each of them optional, so a missing or null JSON value becomes
 * null. @Keep stops code shrinking from removing the class.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiTourElevation(
    @Json(name = "ascent") val ascent: Double?,
    @Json(name = "descent") val descent: Double?,
    @Json(name = "minAltitude") val minAltitude: Double?,
    @Json(name = "maxAltitude") val maxAltitude: Double?
)
