/*
 * Wraps a single required channelId string, sent under the JSON key channelId.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DriverLocationRequest(
    @Json(name = "channelId") val channelId: String
)
