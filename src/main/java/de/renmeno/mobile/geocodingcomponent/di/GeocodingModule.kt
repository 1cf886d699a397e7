/*
 * Builds the geocoding HTTP client lazily: provideGeocodingService captures the config and the
 * Moshi instance, and returns a ServiceProvider. Only when provideService is called with an
 * OkHttpClient does it read the endpoint config, assemble a Retrofit instance and return a
 * GeocodingService implementation typed as Any.
 */
package de.renmeno.mobile.geocodingcomponent.di

import app.shared.common.core.config.PreselectedConfigHolder
import app.di2.ServiceProvider
import com.squareup.moshi.Moshi
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import de.renmeno.mobile.geocodingcomponent.business.getGeocodingUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class GeocodingModule {
    fun provideGeocodingService(config: PreselectedConfigHolder, moshi: Moshi): ServiceProvider {
        return object : ServiceProvider {
            override fun provideService(okHttpClient: OkHttpClient): Any {
                // The double-bang throws a NullPointerException when the service is created, not
                // when this module is set up, if the endpoints configuration is still null at that
                // moment.
                val endpointsConfig = config.endpointsConfig!!

                val geocodingUrl = endpointsConfig.getGeocodingUrl()
                val retrofit = Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl("$geocodingUrl/")
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                return retrofit.create(GeocodingService::class.java)
            }
        }
    }
}
