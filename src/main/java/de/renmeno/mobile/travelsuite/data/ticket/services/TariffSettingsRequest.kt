/*
 * Wraps TariffSettings under the tariff_settings key as the body of the tariff update.
 */
package de.renmeno.mobile.travelsuite.data.ticket.services

import com.squareup.moshi.Json as JsonName

data class TariffSettingsRequest (
    @JsonName(name = "tariff_settings")
    val tariffSettings: TariffSettings,
)
