/*
 * One article as read from JSON: title is a required string-to-string map, while the id and the
 * other three maps may be null.
 */
package de.renmeno.mobile.travelsuite.data.article.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Article(
    @Json(name = "id")
    val articleId: Int?,
    @Json(name = "title")
    val title: Map<String, String>,
    @Json(name = "longDescription")
    val longDescription: Map<String, String>?,
    @Json(name = "linkText")
    val linkText: Map<String, String>?,
    @Json(name = "link")
    val link: Map<String, String>?
)
