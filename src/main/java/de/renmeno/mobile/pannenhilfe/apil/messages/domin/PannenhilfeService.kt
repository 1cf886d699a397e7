/*
 * Models the service part of a message. All four fields are optional, so an empty JSON object maps
 * to an instance with every field null.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PannenhilfeService(
    @Json(name = "serviceType")
    val serviceType: String?,
    @Json(name = "auftrag")
    val auftrag: PannenhilfeAuftrag?,
    @Json(name = "publicId")
    val publicId: String?,
    @Json(name = "updateTime")
    val updateTime: String?
)
