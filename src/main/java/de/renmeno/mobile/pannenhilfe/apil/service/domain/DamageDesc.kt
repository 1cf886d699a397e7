/*
 * Pairs a required integer under Schaden with an optional Bemerkung string for JSON.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DamageDesc(
	@Json(name = "Schaden") val damage: Int,
	@Json(name = "Bemerkung") val comment: String?
)
