/*
 * Holds a special contact channel as a nullable Int medium code and a nullable string value.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecialCommunication(
    @Json(name = "Medium") val type: Int?,
    @Json(name = "Wert") val value: String?
)
