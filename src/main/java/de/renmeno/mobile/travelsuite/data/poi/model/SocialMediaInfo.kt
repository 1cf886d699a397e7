/*
 * Holds a social media entry: a required id and provider plus an optional identification, read and
 * written under the same JSON names.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SocialMediaInfo(
    @Json(name = "id")
    val id: String,
    @Json(name = "identification")
    val identification: String?,
    @Json(name = "provider")
    val socialMediaProvider: SocialMediaProvider
)
