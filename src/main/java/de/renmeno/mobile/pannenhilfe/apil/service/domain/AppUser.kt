/*
 * Holds the user's personal data under German JSON keys. Unlike ApilVehicle, no property has a
 * default, so the generated adapter calls the constructor directly and passes null for absent
 * keys.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AppUser(
    @Json(name = "Anrede") val salutation: Int?,
    @Json(name = "Vorname") val firstName: String?,
    @Json(name = "Nachname") val lastName: String?,
    @Json(name = "Handicap") val handicap: Int?,
    @Json(name = "IstADACMitglied") val isAdacMember: Boolean?,
    @Json(name = "Mitgliedsnummer") val memberNumber: String?,
    @Json(name = "MobiltelefonNummer") val phoneNumber: String?
)
