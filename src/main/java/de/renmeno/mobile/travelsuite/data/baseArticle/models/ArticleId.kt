package de.renmeno.mobile.travelsuite.data.baseArticle.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model that presents a ID and corresponding entityType used by the Article REST API
 */
@JsonClass(generateAdapter = true)
@Keep
data class ArticleId(
    @Json(name = "id")
    val id: Int,
    @Json(name = "_entityType")
    val entityType: String,
)
