/*
 * Wraps a list of vehicle colors that is read from and written to the JSON key
 * colorsWithTranslation.
 */
package de.renmeno.mobile.cardatacomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class VehicleColors(@Json(name = "colorsWithTranslation") val colors: List<VehicleColor>)
