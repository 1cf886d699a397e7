package de.renmeno.mobile.travelsuite.data.ticket.services

import binding.BindingSource
import http.BodyParam
import http.PathParam
import http.RequestPath

interface TariffSettingsService {

    /**
     * couponId fills the {id} segment, so each coupon has its own endpoint.
     */
    @RequestPath("ticketing/coupons/{id}/tariff_settings.json")
    fun updateTariffSettings(
        @PathParam("id") couponId: String,
        @BodyParam settings: TariffSettingsRequest,
    ): BindingSource
}
