/*
 * Moshi-mapped session record: absent type, owner or deviceName become empty strings, but
 * timestamp has no default, so JSON lacking it fails.
 */
package de.renmeno.mobile.logincomponent.business.auth

import app.config4.InstantZoned
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDataSession(
    @Json(name = "type")
    val type: String = "",
    @Json(name = "owner")
    val owner: String = "",
    @Json(name = "timestamp")
    val timestamp: InstantZoned,
    @Json(name = "deviceName")
    val deviceName: String = ""
)
