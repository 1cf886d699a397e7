package de.renmeno.mobile.travelsuite.data.condition

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A condition indicating the respective number of times the Main Screen's tabs were selected.
 *
 * Note that the default value for the menu number of times is 0
 */
@JsonClass(generateAdapter = true)
@Keep
data class TabsSelectedCondition(
    @Json(name = "explore") val explore: Int,
    @Json(name = "place") val place: Int,
    @Json(name = "favorites") val favorites: Int,
    @Json(name = "travel") val travel: Int,
    @Json(name = "menu") val menu: Int = 0,
) : Condition()
