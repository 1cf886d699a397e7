/*
 * Holds two optional integer codes, read from and written as the JSON keys Gefaehrdung and
 * Ereignis.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BreakdownSituation(
	@Json(name = "Gefaehrdung") val danger: Int?,
	@Json(name = "Ereignis") val eventType: Int?
)
