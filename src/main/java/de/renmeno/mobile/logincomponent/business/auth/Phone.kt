/*
 * Holds a phone number as country, prefix, suffix and extension, read from capitalized JSON keys.
 * Each field is null when its key is missing.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Phone(
    @Json(name = "Country") val country: String? = null,
    @Json(name = "Prefix") val prefix: String? = null,
    @Json(name = "Suffix") val suffix: String? = null,
    @Json(name = "Extension") val extension: String? = null
)
