package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep

import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as u_2

/**
 * The single field is required; its adapter rejects a missing or null value.
 */
@Keep
@u_2(generateAdapter = true)
data class TicketPropertiesJson (
	@p_2(name = "identification_medium")	val identificationMedium: IdentificationMediumJson
)
