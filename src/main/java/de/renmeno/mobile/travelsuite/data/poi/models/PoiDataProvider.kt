/*
 * Describes where point-of-interest data comes from, as read from JSON: an id, name, import
 * source, url and logo, each a nullable string.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiDataProvider(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "importSource")
    val importSource: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "logo")
    val logo: String?
)
