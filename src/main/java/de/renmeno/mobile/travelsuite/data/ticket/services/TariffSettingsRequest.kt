package de.renmeno.mobile.travelsuite.data.ticket.services

import json.JsonName

/**
 * Nests the settings under a tariff_settings key in the body.
 */
data class TariffSettingsRequest (
    @JsonName(name = "tariff_settings")
    val tariffSettings: TariffSettings,
)
