/*
 * Declares how tariff settings are saved for the coupon with the given id.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import de.renmeno.mobile.travelsuite.data.ticket.services.TariffSettings

interface TariffSettingsRepository {

    suspend fun updateTariffSettings(couponId: String, settings: TariffSettings)

}
