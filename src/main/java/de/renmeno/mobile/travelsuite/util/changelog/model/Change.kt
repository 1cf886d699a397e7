/*
 * Holds one changelog entry, an icon with a title and description, read from the JSON keys of the
 * same names, and is Serializable like Changelog.
 */
package de.renmeno.mobile.travelsuite.util.changelog.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class Change(
    @Json(name = "icon") val icon: ChangeIcon,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String
) : Serializable
