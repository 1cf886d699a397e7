package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters

/*
 * B2C configurations and scope list read from JSON
 */
@JsonClass(generateAdapter = true)
data class B2CAuthConfigurationsList(
    @Json(name = "configs") val configsList: List<B2CAuthConfigEnvironment>,
    @Json(name = "scopes") val scopes: List<String>,
    @Json(name = "layoutState") val layoutState: LoginQueryParameters = LoginQueryParameters()
)
