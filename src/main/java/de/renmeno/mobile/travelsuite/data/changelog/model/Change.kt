/*
 * Holds one changelog entry made of an icon, a title and a description, each read from the JSON
 * key of the same name.
 */
package de.renmeno.mobile.travelsuite.data.changelog.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class Change(
    @Json(name = "icon")
    val icon: ChangeIcon,
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String
) : Serializable
