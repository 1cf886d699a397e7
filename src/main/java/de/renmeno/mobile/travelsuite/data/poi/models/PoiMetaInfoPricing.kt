/*
 * Wraps the required list of price lists found under the priceLists key; it may not be null.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class PoiMetaInfoPricing(
        @Json(name = "priceLists")
        val priceLists: List<PoiPriceList>,
)
