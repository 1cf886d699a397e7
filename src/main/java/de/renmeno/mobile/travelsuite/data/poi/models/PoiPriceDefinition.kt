/*
 * Price data: a required list of PoiPriceItem entries plus an optional description map, both
 * mapped to JSON keys of the same names.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiPriceDefinition(
    @Json(name = "priceItems") val priceItems: List<PoiPriceItem>,
    @Json(name = "description") val description: Map<String, String>?
)
