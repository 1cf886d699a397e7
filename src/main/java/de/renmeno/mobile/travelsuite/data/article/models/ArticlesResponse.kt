/*
 * Pairs the required "articleIds_size" count with a nullable ArticleId list; nothing here checks
 * that they agree.
 */
package de.renmeno.mobile.travelsuite.data.article.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ArticlesResponse(
    @Json(name = "articleIds_size")
    val articlesSize: Int,
    @Json(name = "articleIds")
    val articlesIds: List<ArticleId>?
)
