/*
 * Configuration object bound to JSON through Moshi, with each snake_case key mapped to a Kotlin
 * property; the broker flag falls back to false and authorities to an empty list when their keys
 * are absent.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class B2CAuthConfig(
	@Json(name = "client_id")
	val clientId: String,

	@Json(name = "redirect_uri")
	val redirectUri: String,

	@Json(name = "account_mode")
	val accountMode: String,

	@Json(name = "broker_redirect_uri_registered")
	val brokerRedirectUriRegistered: Boolean = false,

	@Json(name = "authorization_user_agent")
	val authUserAgent : String,

	@Json(name = "authorities")
	val authorities: List<B2CPolicy> = listOf()
)
