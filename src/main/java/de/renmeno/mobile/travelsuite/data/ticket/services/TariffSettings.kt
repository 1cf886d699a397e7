/*
 * Carries a postal code, which Moshi serializes under the key german_postal_code.
 */
package de.renmeno.mobile.travelsuite.data.ticket.services

import com.squareup.moshi.Json as JsonName

data class TariffSettings (
    @JsonName(name = "german_postal_code")
    val zipCode: String,
)
