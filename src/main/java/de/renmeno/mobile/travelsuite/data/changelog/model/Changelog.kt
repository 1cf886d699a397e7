/*
 * Holds a changelog with an integer version and its ordered list of Change entries.
 */
package de.renmeno.mobile.travelsuite.data.changelog.model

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
    val changelog: List<Change>
) : Serializable
