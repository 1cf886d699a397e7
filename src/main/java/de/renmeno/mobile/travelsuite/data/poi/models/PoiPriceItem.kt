/*
 * Describes one price entry. Every property is nullable. priceCategory and currency nest their own
 * models. description is a string-to-string map, like their i18nName.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiPriceItem(
    @Json(name = "priceCategory") val priceCategory: PoiPriceCategory?,
    @Json(name = "price") val price: Double?,
    @Json(name = "priceOnline") val priceOnline: Double?,
    @Json(name = "currency") val currency: PoiPriceCurrency?,
    @Json(name = "ageFrom") val ageFrom: Int?,
    @Json(name = "ageTo") val ageTo: Int?,
    @Json(name = "amountChildren") val amountChildren: Int?,
    @Json(name = "amountAdults") val amountAdults: Int?,
    @Json(name = "description") val description: Map<String, String>?
)
