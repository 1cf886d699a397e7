/*
 * Pairs a required list of PoiPriceItem with an optional description string map.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiPriceDefinition(
    @Json(name = "priceItems") val priceItems: List<PoiPriceItem>,
    @Json(name = "description") val description: Map<String, String>?
)
