/*
 * Holds eight optional string fields, each defaulting to null, which
 * ForgotUsernameRequestJsonAdapter maps to JSON keys spelled exactly like the property names.
 */
package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ForgotUsernameRequest(
    val Anrede: String? = null,
    val Vorname: String? = null,
    val Nachname: String? = null,
    val Firmenname: String? = null,
    val Postleitzahl: String? = null,
    val Email: String? = null,
    val MglNo: String? = null,
    val ProcessUrl: String? = null
)
