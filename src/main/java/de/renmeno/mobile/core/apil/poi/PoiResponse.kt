/*
 * Moshi data model for the top level of a POI response, whose only field is "Data".
 */
package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiResponse(@Json(name = "Data") val data: PoiResponseData)
