package de.renmeno.mobile.travelsuite.data.baseArticle.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response object, containing the Article details for the given Article ID.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ArticleResponse(
    @Json(name = "Article")
    val articleDetail: ArticleDetail,
)
