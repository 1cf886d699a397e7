/*
 * Holds one person's details read from a JSON object with German keys. Every field is optional and
 * defaults to null, so an absent key never stops construction.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class ConnectedMemberModel(
    @Json(name = "Anrede") val salutation: Int? = null,
    @Json(name = "Firma") val company: String? = null,
    @Json(name = "Vorname") val name: String? = null,
    @Json(name = "Nachname") val surname: String? = null,
    @Json(name = "Beguenstigter") val benefiter: String? = null,
    @Json(name = "Geburstdatum") val birthDate: LocalDateTime? = null
)
