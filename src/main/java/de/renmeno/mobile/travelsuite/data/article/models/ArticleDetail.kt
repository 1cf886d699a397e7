/*
 * Wraps exactly one Article read from the JSON key "Article", which must be present and non-null.
 */
package de.renmeno.mobile.travelsuite.data.article.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ArticleDetail(
    @Json(name = "Article")
    val article: Article
)
