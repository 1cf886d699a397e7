/*
 * Holds an address from the login flow whose JSON keys are German names mapped to English
 * properties through Json annotations; each property has a default, so any key may be missing, and
 * isForeignAddress falls back to false rather than null.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address(
    @Json(name = "StrasseHausnummer")
    val streetNumberAndName: String? = null,
    @Json(name = "Strasse")
    val streetName: String? = null,
    @Json(name = "Hausnummer")
    val streetNumber: String? = null,
    @Json(name = "Postleitzahl")
    val zipCode: String? = null,
    @Json(name = "Ort")
    val city: String? = null,
    @Json(name = "Ergaenzungszeile")
    val additionalInfo: String? = null,
    @Json(name = "Auslandsadresse")
    val isForeignAddress: Boolean = false,
    @Json(name = "Landkennzeichen")
    val countryCode: String? = null,
    @Json(name = "RegionalclubKennung")
    val regionalClubId: String? = null,
    @Json(name = "RegionalclubCode")
    val regionalClubCode: String? = null,
)
