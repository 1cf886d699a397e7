/*
 * Maps the JSON key i18nName to a required, non-null map of strings held in the property name.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiPriceCategory(
        @Json(name = "i18nName")
        val name: Map<String, String>,
)
