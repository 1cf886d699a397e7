package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class represents the topic information
 *
 * @property pageId The Id of the topic info
 * @property icon The Icon of the topic info
 * @property title The title of the topic info
 */
@Keep
@JsonClass(generateAdapter = true)
data class TopicInfo(

    /**
     * The Id of the topic info
     */
    @Json(name = "pageId")
    val pageId: String,

    /**
     * The icon of the topic info
     */
    @Json(name = "icon")
    val icon: String?,

    /**
     * The title of the topic info
     */
    @Json(name = "title")
    val title: String
)
