/*
 * Social media provider model with a nullable id and a string map taken from JSON key i18nName.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SocialMediaProvider(

    @Json(name = "id")
    val id: String?,

    @Json(name = "i18nName")
    val name: Map<String, String>?
)
