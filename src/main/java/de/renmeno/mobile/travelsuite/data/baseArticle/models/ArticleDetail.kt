/*
 * Holds one article read from JSON under the keys named in each @Json annotation; text fields are
 * maps of string to string, and only id and title are non-null, so every other field may be absent
 * or null without failing the parse.
 */
package de.renmeno.mobile.travelsuite.data.baseArticle.models

import androidx.annotation.Keep
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ArticleDetail(
    @Json(name = "id")
    val articleId: Int,
    @Json(name = "title")
    val title: Map<String, String>,
    @Json(name = "shortDescription")
    val shortDescription: Map<String, String>?,
    @Json(name = "longDescription")
    val longDescription: Map<String, String>?,
    @Json(name = "subTitle")
    val subTitle: Map<String, String>?,
    @Json(name = "linkText")
    val linkText: Map<String, String>?,
    @Json(name = "link")
    val link: Map<String, String>?,
    @Json(name = "media")
    val media: List<PoiMedia>?
)
