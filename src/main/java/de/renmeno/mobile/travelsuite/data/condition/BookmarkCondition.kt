package de.renmeno.mobile.travelsuite.data.condition

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * The bookmark condition containing the amount of bookmarks and bookmark lists.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BookmarkCondition(

    @Json(name = "poisBookmarked")
    val poisBookmarked: Int,

    @Json(name = "bookmarkListsCreated")
    val bookmarkListsCreated: Int

) : Condition()
