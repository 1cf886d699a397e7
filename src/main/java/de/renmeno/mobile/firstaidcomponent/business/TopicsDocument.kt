package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON data holder.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TopicsDocument(
    @Json(name = "categories") val categories: List<CategoryInfo> = emptyList(),
    @Json(name = "hidden") val hiddenPages: List<HiddenPageInfo> = emptyList()
)
