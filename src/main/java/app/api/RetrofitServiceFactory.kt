/*
 * Builds one of three Retrofit service interfaces, chosen by the integer variant fixed at
 * construction, against a base URL read from the config store's endpoints. Every branch wires the
 * caller's OkHttpClient, a converter built on the shared Moshi instance and ApiCallAdapterFactory
 * into a fresh Retrofit.Builder. The service comes back typed as Any, so the caller must cast it
 * to the interface that matches its variant.
 */
package app.api

import api.countryinfo.CountryInfoApi
import api.countryinfo.JsonConverterFactory
import app.config.storage.ConfigStore
import app.di2.ServiceProvider
import calladapter.ApiCallAdapterFactory
import com.squareup.moshi.Moshi
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import java.util.Objects
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import weather.LoginApi

class RetrofitServiceFactory(
    val environment: ConfigStore,
    val moshi: Moshi,
    val variant: Int
) : ServiceProvider {
    
    // Each variant builds a Retrofit service against its own endpoint;
    // the builder gets the client and the converter factories.
    override fun provideService(okHttpClient: OkHttpClient): Any {
        // Variant 0 yields CountryInfoApi and 1 yields GeocodingService; every other value,
        // negatives included, yields LoginApi.
        return when (variant) {
            0 -> {
                // endpoints is asserted non-null, so this throws NullPointerException if the
                // config store holds no endpoints yet.
                val baseUrl = environment.endpoints!!.apilUrl
                val builder = Retrofit.Builder()
                Objects.requireNonNull(okHttpClient, "client == null")
                builder.client(okHttpClient)
                builder.baseUrl(baseUrl)
                // Only this branch uses JsonConverterFactory; the other two use Moshi's stock
                // converter.
                builder.addConverterFactory(JsonConverterFactory(moshi))
                builder.addCallAdapterFactory(ApiCallAdapterFactory())
                @Suppress("UNCHECKED_CAST")
                builder.build().create(CountryInfoApi::class.java)
            }
            1 -> {
                // Retrofit requires a base URL ending in "/", hence the appended slash; a missing
                // key gives just "/", which baseUrl rejects as not an absolute URL.
                val baseUrl = environment.endpoints!!.urls["geocoding_url"].orEmpty() + "/"
                val builder = Retrofit.Builder()
                Objects.requireNonNull(okHttpClient, "client == null")
                builder.client(okHttpClient)
                builder.baseUrl(baseUrl)
                builder.addConverterFactory(MoshiConverterFactory.create(moshi))
                builder.addCallAdapterFactory(ApiCallAdapterFactory())
                @Suppress("UNCHECKED_CAST")
                builder.build().create(GeocodingService::class.java)
            }
            else -> {
                val baseUrl = environment.endpoints!!.apimUrl
                val builder = Retrofit.Builder()
                Objects.requireNonNull(okHttpClient, "client == null")
                builder.client(okHttpClient)
                builder.baseUrl(baseUrl)
                builder.addConverterFactory(MoshiConverterFactory.create(moshi))
                builder.addCallAdapterFactory(ApiCallAdapterFactory())
                @Suppress("UNCHECKED_CAST")
                builder.build().create(LoginApi::class.java)
            }
        }
    }
}
