/*
 * Holds one required login name, serialized under the key LoginName.
 */
package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(val LoginName: String)
