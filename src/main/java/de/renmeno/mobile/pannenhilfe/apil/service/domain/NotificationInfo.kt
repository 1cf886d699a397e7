/*
 * Holds four required values, a token, a platform number and two identifiers, under capitalized
 * JSON keys. @Keep stops code shrinking from removing or renaming the class.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationInfo(
    @Json(name = "NotificationToken")
    val notificationToken: String,
    @Json(name = "Platform")
    val platform: Int,
    @Json(name = "AppIdentifier")
    val appIdentifier: String,
    @Json(name = "ModuleIdentifier")
    val moduleIdentifier: String
)
