/*
 * Holds one category read from JSON: a required integer id and an optional map read from the
 * i18nName key.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonPoiCategory(
    @Json(name = "id")
    val id: Int,
    @Json(name = "i18nName")
    val name: Map<String, String>?
)
