/*
 * Holds a session's type, owner, timestamp and device name; every string defaults to empty, but
 * timestamp has no default.
 */
package de.renmeno.mobile.logincomponent.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.config4.InstantZoned

@JsonClass(generateAdapter = true)
data class UserDataSession(
    @Json(name = "type") val type: String = "",
    @Json(name = "owner") val owner: String = "",
    @Json(name = "timestamp") val timestamp: InstantZoned,
    @Json(name = "deviceName") val deviceName: String = "",
)
