/*
 * Model with one required property, name, read from and written to the JSON key i18nName.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiPriceCurrency(
    @Json(name = "i18nName") val name: Map<String, String>
)
