/*
 * Builds a Moshi instance with three custom type adapters and a ServiceProvider that creates a
 * Retrofit implementation of WeatherService from a given OkHttpClient. The Moshi from provideMoshi
 * is injected into providePoiService and handed to the converter factory, so those adapters apply
 * when responses are parsed. The base URL is read from ConfigStore each time provideService runs,
 * not when the provider object is created.
 */
package de.renmeno.mobile.weathercomponent.di

import app.config.storage.ConfigStore
import app.di2.ServiceProvider
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.weathercomponent.business.data.base.DaytimeAdapter
import de.renmeno.mobile.weathercomponent.business.data.base.IntensityColorAdapter
import de.renmeno.mobile.weathercomponent.business.data.base.WeatherKindAdapter
import de.renmeno.mobile.weathercomponent.business.service.WeatherService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
internal class NetworkModule {

    @Provides
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(WeatherKindAdapter())
        .add(DaytimeAdapter())
        .add(IntensityColorAdapter())
        .build()

    @Provides
    internal fun providePoiService(
        config: ConfigStore,
        moshi: Moshi
    ): ServiceProvider {
        return object : ServiceProvider {
            override fun provideService(okHttpClient: OkHttpClient): Any {
                // endpointsConfig must already be set when provideService is called, because the
                // !! throws a NullPointerException if it is null.
                val endpoints = config.endpointsConfig!!
                val apimUrl = endpoints.apimUrl

                return Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(apimUrl)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(WeatherService::class.java)
            }
        }
    }
}
