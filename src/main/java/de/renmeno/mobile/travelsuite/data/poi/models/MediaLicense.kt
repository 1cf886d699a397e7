/*
 * Holds a license entry from JSON with an optional integer id and an optional map read from
 * i18nName.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaLicense(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "i18nName")
    val name: Map<String, String>?
)
