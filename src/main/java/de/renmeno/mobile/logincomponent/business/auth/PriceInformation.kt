/*
 * Holds price data for one tarif read from JSON. Only tarif and the six Boolean flags have
 * non-null defaults, which apply when their keys are missing.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceInformation(
    @Json(name = "Tarif") val tarif: Int = -1,
    @Json(name = "TarifCode") val tarifCode: String? = null,
    @Json(name = "TarifCodeId") val tarifCodeId: Int? = null,
    @Json(name = "TarifmerkmalMitgliedschaft") val tarifmerkmalMitgliedschaft: String? = null,
    @Json(name = "Beitrag") val price: Float? = null,
    @Json(name = "Beschreibung") val beschreibung: String? = null,
    @Json(name = "HatPartner") val hatPartner: Boolean = false,
    @Json(name = "Familienverbund") val familienverbund: Boolean = false,
    @Json(name = "Schwerbehindert") val schwerbehindert: Boolean = false,
    @Json(name = "InAusbildung") val inAusbildung: Boolean = false,
    @Json(name = "PlusMitglied") val plusMitglied: Boolean = false,
    @Json(name = "AlterTarif") val alterTarif: Boolean = false,
)
