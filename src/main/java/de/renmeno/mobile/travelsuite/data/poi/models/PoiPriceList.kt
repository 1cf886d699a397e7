package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Price table information
 */
@Keep
@JsonClass(generateAdapter = true)
data class PoiPriceList(
    @Json(name = "i18nName")
    val name: Map<String, String>?,
    @Json(name = "priceDefinition")
    val priceDefinition: PoiPriceDefinition,

    @Json(name = "validFrom")
    val validFrom: String?,
)
