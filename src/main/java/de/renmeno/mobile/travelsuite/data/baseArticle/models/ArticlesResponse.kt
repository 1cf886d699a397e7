package de.renmeno.mobile.travelsuite.data.baseArticle.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response object, containing the Article IDs for the given PermaLink query parameter.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ArticlesResponse(
    @Json(name = "articleIds_size")
    val articlesSize: Int,
    @Json(name = "articleIds")
    val articlesIds: List<ArticleId>?,
)
