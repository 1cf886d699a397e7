/*
 * Describes a JSON response envelope whose Data, Success and Messages keys hold a typed payload, a
 * success flag and message strings.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ApilResponse<T>(
    @Json(name = "Data")
    val data: T,
    @Json(name = "Success")
    val success: Boolean,
    @Json(name = "Messages")
    val messages: List<String>
)
