package app.api

import api.countryinfo.CountryInfoApi
import api.countryinfo.JsonConverterFactory
import app.config.storage.ConfigStore
import app.di2.ServiceProvider
import calladapter.ApiCallAdapterFactory
import com.mapbox.android.telemetry.m0_2
import com.squareup.moshi.Moshi
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import java.util.Objects
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory
import weather.LoginApi

class RetrofitServiceFactory(
    val environment: ConfigStore,
    val moshi: Moshi,
    val variant: Int
) : ServiceProvider {
    
    // Each variant builds a Retrofit service against its own endpoint;
    // the builder's d holds the client and e the converter factories.
    override fun <T> provideService(okHttpClient: OkHttpClient): T {
        // Variant 0 builds CountryInfoApi, 1 GeocodingService, and any other value LoginApi; the
        // caller's T must match that choice.
        return when (variant) {
            0 -> {
                // Endpoints must already be loaded; the !! throws if they are null.
                val baseUrl = environment.endpoints!!.apilUrl
                val builder = m0_2(1)
                // Fails with "client == null" before the client is stored in the builder.
                Objects.requireNonNull(okHttpClient, "client == null")
                builder.d = okHttpClient
                builder.b(baseUrl)
                (builder.e as MutableList<Any>).add(JsonConverterFactory(moshi))
                builder.a(ApiCallAdapterFactory())
                // The cast is unchecked here, so a mismatched T fails later at the caller with
                // ClassCastException.
                @Suppress("UNCHECKED_CAST")
                builder.c().b(CountryInfoApi::class.java) as T
            }
            1 -> {
                // A slash is appended to geocoding_url; a missing key is not caught, because
                // orEmpty gives an empty prefix.
                val baseUrl = environment.endpoints!!.urls["geocoding_url"].orEmpty() + "/"
                val builder = m0_2(1)
                Objects.requireNonNull(okHttpClient, "client == null")
                builder.d = okHttpClient
                builder.b(baseUrl)
                (builder.e as MutableList<Any>).add(MoshiConverterFactory.create(moshi))
                builder.a(ApiCallAdapterFactory())
                @Suppress("UNCHECKED_CAST")
                builder.c().b(GeocodingService::class.java) as T
            }
            else -> {
                val baseUrl = environment.endpoints!!.apimUrl
                val builder = m0_2(1)
                Objects.requireNonNull(okHttpClient, "client == null")
                builder.d = okHttpClient
                builder.b(baseUrl)
                (builder.e as MutableList<Any>).add(MoshiConverterFactory.create(moshi))
                builder.a(ApiCallAdapterFactory())
                @Suppress("UNCHECKED_CAST")
                builder.c().b(LoginApi::class.java) as T
            }
        }
    }
}
