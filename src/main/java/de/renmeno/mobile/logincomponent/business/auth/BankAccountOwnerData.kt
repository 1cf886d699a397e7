/*
 * Holds a bank account owner's salutation code, names and address; each property is nullable and
 * defaults to null.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class BankAccountOwnerData(
    @Json(name = "AnredeKennzeichen")
    val salutation: Int? = null,

    @Json(name = "Vorname")
    val firstName: String? = null,

    @Json(name = "Name")
    val lastName: String? = null,

    @Json(name = "Adresse")
    val address: Address? = null
) {

}
