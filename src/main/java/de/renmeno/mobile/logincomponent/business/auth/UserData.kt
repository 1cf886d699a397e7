package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as u_2

/**
 * Every field is optional. salutation defaults to 0 when absent, and the adapter below throws on
 * an explicit null for it.
 */
@u_2(generateAdapter = true)
data class UserData(
    @p_2(name = "Anschrift") val address: Address? = null,
    @p_2(name = "Telefon") val phone: Phone? = null,
    @p_2(name = "TelGesch") val businessPhone: Phone? = null,
    @p_2(name = "Fax") val fax: Phone? = null,
    @p_2(name = "Email") val email: String? = null,
    @p_2(name = "Bankdaten") val bankData: List<BankData>? = null,
    @p_2(name = "Anrede") val salutation: Int = 0,
    @p_2(name = "Firma") val company: String? = null,
    @p_2(name = "Vorname") val firstName: String? = null,
    @p_2(name = "Nachname") val lastName: String? = null,
    @p_2(name = "Beguenstigter") val benefiter: String? = null,
    @p_2(name = "Mitgliedschaft") val membership: Membership? = null
)
