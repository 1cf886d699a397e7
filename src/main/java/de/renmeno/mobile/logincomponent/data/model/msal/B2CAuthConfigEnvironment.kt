/*
 * Pairs one B2CAuthConfig with an environment name, and both JSON keys are required.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class B2CAuthConfigEnvironment(
	@Json(name = "environment")
	val environment: String,

	@Json(name = "config")
	val config: B2CAuthConfig
)
