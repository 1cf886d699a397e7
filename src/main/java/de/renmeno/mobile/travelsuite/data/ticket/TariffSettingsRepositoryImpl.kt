/*
 * Sends a coupon's tariff settings to a Retrofit service on the IO dispatcher, suspending until
 * the call completes.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.travelsuite.data.ticket.services.TariffSettings
import de.renmeno.mobile.travelsuite.data.ticket.services.TariffSettingsRequest
import de.renmeno.mobile.travelsuite.data.ticket.services.TariffSettingsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di2.ServiceProvider
import retrofit2.await

class TariffSettingsRepositoryImpl(
    private val serviceMap: Map<Class<*>, ServiceProvider>,
    retrofitBuilder: ApilRetrofitBuilder,
) : TariffSettingsRepository {

    /**
     * The service is built on the first update, so the builder and service map are not used before
     * then.
     */
    private val tariffSettingsService: TariffSettingsService by lazy {
        retrofitBuilder.create(TariffSettingsService::class.java, serviceMap)
    }

    override suspend fun updateTariffSettings(couponId: String, settings: TariffSettings) {
        withContext(Dispatchers.IO) {
            val request = TariffSettingsRequest(settings)
            val call = tariffSettingsService.updateTariffSettings(couponId, request)
            // await suspends until the response arrives and throws on a failed or non-2xx call, so
            // errors reach the caller. The response body is discarded.
            call.await()
        }
    }
}
