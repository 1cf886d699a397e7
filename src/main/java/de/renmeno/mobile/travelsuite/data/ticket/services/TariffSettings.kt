package de.renmeno.mobile.travelsuite.data.ticket.services

import json.JsonName

/**
 * Serialized under the JSON key german_postal_code, not zipCode.
 */
data class TariffSettings (
    @JsonName(name = "german_postal_code")
    val zipCode: String,
)
