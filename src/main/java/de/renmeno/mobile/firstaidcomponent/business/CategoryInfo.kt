/*
 * Moshi-mapped first aid category with nullable text fields, an optional topic list and the ids of
 * related categories. When the topics or related keys are missing, they default to empty lists.
 */
package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CategoryInfo(
    @Json(name = "id")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "icon")
    val icon: String?,
    @Json(name = "directContent")
    val directContent: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "topics")
    val topics: List<TopicInfo>? = emptyList(),
    @Json(name = "related")
    val relatedCategoriesIds: List<String>? = emptyList()
){
    /**
     * A category is direct when it has no topics, which covers both an empty list and an explicit
     * JSON null.
     */
    fun isDirect(): Boolean {
        return topics?.isEmpty() ?: true
    }
}
