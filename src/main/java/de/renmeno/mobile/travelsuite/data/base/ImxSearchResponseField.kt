/*
 * Holds the integers numFound and start, an optional maxScore and a docs list of T, each under its
 * same-named JSON key.
 */
package de.renmeno.mobile.travelsuite.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ImxSearchResponseField<T>(
    @Json(name = "numFound")
    val numFound: Int,
    @Json(name = "start")
    val start: Int,
    @Json(name = "maxScore")
    val maxScore: Double?,
    @Json(name = "docs")
    val docs: List<T>
)
