/*
 * Holds one OAuth token reply, success or error. Every field is nullable and stays null when its
 * key is missing from the JSON.
 */
package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OAuthResponse(
    val expires_in: Long? = null,
    val token_type: String? = null,
    val refresh_token: String? = null,
    val access_token: String? = null,
    val error: String? = null,
    val error_description: String? = null
)
