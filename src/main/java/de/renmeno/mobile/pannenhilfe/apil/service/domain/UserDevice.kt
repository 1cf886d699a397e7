package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
 * User device information: the runtime container and
 * the operating system with its version.
 */
@Keep
@JsonClass(generateAdapter = true)
data class UserDevice(
    @Json(name = "RuntimeContainer") val runtimeContainer: String,
    @Json(name = "OsAndVersion")val osAndVersion: String,
)
