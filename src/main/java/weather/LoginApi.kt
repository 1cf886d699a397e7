/*
 * A Retrofit interface for four weather endpoints, each called with latitude and longitude as path
 * segments and each returning a Single of its response type. Every request carries the same
 * AUTH_TYPE header. The callers format the coordinates into strings before passing them in.
 */
package weather

import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannAstroInfo
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannDetailedForecastResponse
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannSummaryForecastResponse
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannWeatherWarningResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Single

interface LoginApi {

    /**
     * The repository passes 2 for maxdays.
     */
    @GET("wetter/astro/{lat}/{lon}/{maxdays}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getAstroInformation(
        @Path("lat") lat: String,
        @Path("lon") lon: String,
        @Path("maxdays") maxdays: Int
    ): Single<List<KachelmannAstroInfo>>

    /**
     * The path values are inserted exactly as given, so their precision and decimal separator
     * depend on the caller's formatting.
     */
    @GET("wetter/ens14day/{lat}/{lon}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getSummaryWeatherForecast(
            @Path("lat") lat: String,
            @Path("lon") lon: String
    ): Single<KachelmannSummaryForecastResponse>

    @GET("wetter/custom/{lat}/{lon}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getDetailedWeatherForecast(
            @Path("lat") lat: String,
            @Path("lon") lon: String
    ): Single<KachelmannDetailedForecastResponse>

    @GET("wetter/meteosafe/{lat}/{lon}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getWeatherWarning(
        @Path("lat") lat: String,
        @Path("lon") lon: String
    ): Single<KachelmannWeatherWarningResponse>
}
