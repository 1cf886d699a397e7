/*
 * Top-level search result whose only field is the object under the JSON key "response".
 */
package de.renmeno.mobile.travelsuite.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ImxSearchResponse<T>(
    @Json(name = "response")
    val response: ImxSearchResponseField<T>
)
