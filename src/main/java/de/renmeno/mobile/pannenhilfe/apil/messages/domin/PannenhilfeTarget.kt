/*
 * Carries one address-like target read from JSON: two city fields, a crossing, street and number,
 * free info text, a domicile flag and a position. Every property is nullable, so missing keys
 * become null.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import de.renmeno.mobile.pannenhilfe.apil.service.domain.LocationResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PannenhilfeTarget(
        @Json(name = "City1") val city1: String?,
        @Json(name = "City2") val city2: String?,
        @Json(name = "Crossing") val crossing: String?,
        @Json(name = "DomicileClause") val domicileClause: Boolean?,
        @Json(name = "Info") val info: String?,
        @Json(name = "Street") val street: String?,
        @Json(name = "StreetNumber") val streetNumber: String?,
        @Json(name = "Position") val position: LocationResponse?
)
