/*
 * Declares the Retrofit PUT that sends a coupon's tariff settings to
 * ticketing/coupons/{id}/tariff_settings.json. The returned Call does nothing until it is executed
 * or enqueued.
 */
package de.renmeno.mobile.travelsuite.data.ticket.services

import retrofit2.Call
import retrofit2.http.Body as BodyParam
import retrofit2.http.Path as PathParam
import retrofit2.http.PUT

interface TariffSettingsService {

    @PUT("ticketing/coupons/{id}/tariff_settings.json")
    fun updateTariffSettings(
        @PathParam("id") couponId: String,
        @BodyParam settings: TariffSettingsRequest,
    ): Call<Unit>
}
