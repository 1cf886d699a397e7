/*
 * Holds a wanted action and a time window, all nullable and mapped to German JSON keys. @Keep
 * protects the class from code shrinking.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PreferredDate(
    @Json(name = "GewuenschteAktion") val preferredAction: Int?,
    @Json(name = "ZeitfensterBeginn") val timeWindowStart: String?,
    @Json(name = "ZeitfensterEnde") val timeWindowEnd: String?
)
