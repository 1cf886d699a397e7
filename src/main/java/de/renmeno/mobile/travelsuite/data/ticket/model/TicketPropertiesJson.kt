/*
 * Wraps the identification medium under the JSON key identification_medium.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TicketPropertiesJson (
	@Json(name = "identification_medium")	val identificationMedium: IdentificationMediumJson
)
