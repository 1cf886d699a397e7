/*
 * Holds a user's profile as read from JSON with German keys, each mapped by @Json to an English
 * property name. Every property is optional with a null default except salutation, a plain Int
 * that defaults to 0.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserData(
    @Json(name = "Anschrift") val address: Address? = null,
    @Json(name = "Telefon") val phone: Phone? = null,
    @Json(name = "TelGesch") val businessPhone: Phone? = null,
    @Json(name = "Fax") val fax: Phone? = null,
    @Json(name = "Email") val email: String? = null,
    @Json(name = "Bankdaten") val bankData: List<BankData>? = null,
    @Json(name = "Anrede") val salutation: Int = 0,
    @Json(name = "Firma") val company: String? = null,
    @Json(name = "Vorname") val firstName: String? = null,
    @Json(name = "Nachname") val lastName: String? = null,
    @Json(name = "Beguenstigter") val benefiter: String? = null,
    @Json(name = "Mitgliedschaft") val membership: Membership? = null
)
