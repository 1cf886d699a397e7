package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json as q_2
import com.squareup.moshi.JsonClass as s

/**
 * Price table information
 */
@Keep
@s(generateAdapter = true)
data class PoiPriceList(
    @q_2(name = "i18nName")
    val name: Map<String, String>?,
    @q_2(name = "priceDefinition")
    val priceDefinition: PoiPriceDefinition,

    @q_2(name = "validFrom")
    val validFrom: String?,
)
