/*
 * Holds one tour geometry point as three required coordinates, none of which may be null.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiTourPoint(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double
)
