package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep

import gc.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(val LoginName: String)
