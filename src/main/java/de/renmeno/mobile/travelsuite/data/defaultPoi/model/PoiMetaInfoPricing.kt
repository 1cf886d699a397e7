/*
 * Wraps a required, non-null list of PoiPriceList read from the JSON key priceLists.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiMetaInfoPricing(
    @Json(name = "priceLists") val priceLists: List<PoiPriceList>
)
