/*
 * Registration payload whose property names equal its JSON keys, all optional strings; @Keep stops
 * shrinking tools from removing or renaming it.
 */
package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserRegisterData(
    val Anrede: String? = null,
    val Firma: String? = null,
    val Vorname: String? = null,
    val Nachname: String? = null,
    val Geburtsdatum: String? = null
)
