/*
 * Moshi maps JSON "light" and "dark" to these login display modes.
 */
package de.renmeno.mobile.logincomponent.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LoginDisplayMode {
    @Json(name = "light")
    LIGHT,
    @Json(name = "dark")
    DARK
}
