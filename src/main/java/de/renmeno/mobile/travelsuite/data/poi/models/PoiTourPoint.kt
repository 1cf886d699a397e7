/*
 * Holds one point of a tour track; all three coordinates are required numbers.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiTourPoint(
        val latitude: Double,
        val longitude: Double,
        val altitude: Double)
