/*
 * Content of one changelog asset: an integer version, which ChangelogManager compares with the
 * stored last-shown version, and the entries under the key "changelog".
 */
package de.renmeno.mobile.travelsuite.util.changelog.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class Changelog(
    @Json(name = "version")
    val version: Int,
    @Json(name = "changelog")
    val changelog: MutableList<Change>
) : Serializable
