/*
 * Holds one price list, with localized names, a required price definition and an optional
 * validFrom string, each mapped to its JSON name.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiPriceList(
    @Json(name = "i18nName") val name: Map<String, String>?,
    @Json(name = "priceDefinition") val priceDefinition: PoiPriceDefinition,
    @Json(name = "validFrom") val validFrom: String?
)
