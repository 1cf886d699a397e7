/*
 * Holds one social-media entry read from JSON: a required id and provider, and an identification
 * that may be null.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SocialMediaInfo(
    @Json(name = "id") val id: String,
    @Json(name = "identification") val identification: String?,
    @Json(name = "provider") val socialMediaProvider: SocialMediaProvider
)
