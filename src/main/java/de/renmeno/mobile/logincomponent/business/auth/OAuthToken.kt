/*
 * Moshi serializes this stored token set through OAuthTokenJsonAdapter.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OAuthToken(
    internal val username: String,
    internal val accessToken: String,
    internal val refreshToken: String,
    internal val tokenType: String,
    internal val expiresAt: Long
){
    /**
     * Compares against wall-clock milliseconds, so expiresAt must be epoch millis; false at or
     * after that instant.
     */
    val isValid: Boolean get() = System.currentTimeMillis() < expiresAt
}
