/*
 * Describes a social-media provider by an optional id and an optional map of string names keyed by
 * string.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SocialMediaProvider(
    @Json(name = "id") val id: String?,
    @Json(name = "i18nName") val name: Map<String, String>?
)
