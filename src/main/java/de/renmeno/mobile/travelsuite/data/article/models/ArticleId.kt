/*
 * An article reference: a required numeric id plus the required "_entityType" string from JSON.
 */
package de.renmeno.mobile.travelsuite.data.article.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ArticleId(
    @Json(name = "id")
    val id: Int,
    @Json(name = "_entityType")
    val entityType: String
)
