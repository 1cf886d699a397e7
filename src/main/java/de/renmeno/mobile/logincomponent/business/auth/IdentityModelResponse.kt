/*
 * Holds an identity response in which every field is optional and defaults to null. The @Json
 * annotations map property names to JSON keys, so "id" and "ID" land in the separate properties
 * docId and id.
 */
package de.renmeno.mobile.logincomponent.business.auth

import de.renmeno.mobile.core.apil.AdacResultMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityModelResponse(
    @Json(name = "id") val docId: String? = null,
    @Json(name = "Success") val success: Boolean? = null,
    @Json(name = "Messages") val messages: List<AdacResultMessage>? = null,
    @Json(name = "ID") val id: String? = null,
    @Json(name = "MglNo") val membershipNumber: String? = null,
    @Json(name = "LoginName") val loginName: String? = null,
    @Json(name = "Roles") val roles: List<String>? = null,
    @Json(name = "UserData") val userData: UserData? = null
)
