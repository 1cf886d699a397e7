/*
 * Retrofit interface that maps each weather query to a GET path built from latitude and longitude
 * segments. Every call sends the same fixed header and returns the raw response type wrapped in an
 * RxJava Single.
 */
package de.renmeno.mobile.weathercomponent.business.service

import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannAstroInfo
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannDetailedForecastResponse
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannSummaryForecastResponse
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannWeatherWarningResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface WeatherService {
    
    /**
     * Latitude and longitude are strings, so the caller chooses their number format. Retrofit
     * URL-encodes them into the path.
     */
    @GET("wetter/custom/{lat}/{lon}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getDetailedWeatherForecast(@Path("lat")lat: String, @Path("lon") lon: String): Single<KachelmannDetailedForecastResponse>
    
    @GET("wetter/ens14day/{lat}/{lon}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getSummaryWeatherForecast(@Path("lat")lat: String, @Path("lon") lon: String): Single<KachelmannSummaryForecastResponse>
    
    @GET("wetter/meteosafe/{lat}/{lon}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getWeatherWarning(@Path("lat")lat: String, @Path("lon") lon: String): Single<KachelmannWeatherWarningResponse>
    
    /**
     * Kotlin callers that omit maxdays send 10 as the last segment, as in
     * wetter/astro/{lat}/{lon}/10. Unlike the other calls, this one returns a bare list rather
     * than a response object.
     */
    @GET("wetter/astro/{lat}/{lon}/{maxdays}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getAstroInformation(@Path("lat")lat: String, @Path("lon") lon: String, @Path("maxdays") maxdays: Int = 10): Single<List<KachelmannAstroInfo>>
    
}
