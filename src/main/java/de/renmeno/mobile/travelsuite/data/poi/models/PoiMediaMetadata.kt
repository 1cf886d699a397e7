/*
 * Describes one media item's texts and licensing as read from JSON. Every field is nullable, so an
 * absent or null key just leaves that property null.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiMediaMetadata(
    @Json(name = "title")
    val title: Map<String, String?>?,
    @Json(name = "description")
    val description: Map<String, String>?,
    @Json(name = "copyright")
    val copyright: Map<String, String>?,
    @Json(name = "mediaType")
    val mediaType:Map<String, String>?,
    @Json(name = "sourceUrl")
    val sourceUrl:String?,
    @Json(name = "author")
    val author: String?,
    @Json(name = "authorUrl")
    val authorUrl: String?,
    @Json(name = "mediaLicense")
    val mediaLicense: MediaLicense?,
)
