/*
 * Moshi maps the JSON keys SystemAvailable and OptionalCallbackAvailable to these two flags.
 */
package de.renmeno.mobile.pannenhilfe.apil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusData(
    @Json(name="SystemAvailable") val available: Boolean,
    @Json(name="OptionalCallbackAvailable") val optionalCallback: Boolean
)
