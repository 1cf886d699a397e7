/*
 * Wraps a single string map that is stored under the JSON key i18nName and read in code as name.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiPriceCurrency(
    @Json(name = "i18nName") val name: Map<String, String>
)
