package weather

import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannAstroInfo
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannDetailedForecastResponse
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannSummaryForecastResponse
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannWeatherWarningResponse
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Path as s_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * Every endpoint is tagged AUTH_TYPE:APIM_USER, and coordinates are passed as preformatted strings
 * in the path.
 */
interface LoginApi {

    /**
     * maxdays fills the third path segment as an integer.
     */
    @f_2("wetter/astro/{lat}/{lon}/{maxdays}")
    @k_2("AUTH_TYPE:APIM_USER")
    fun getAstroInformation(
        @s_2("lat") lat: String,
        @s_2("lon") lon: String,
        @s_2("maxdays") maxdays: Int
    ): u_2<List<KachelmannAstroInfo>>

    @f_2("wetter/ens14day/{lat}/{lon}")
    @k_2("AUTH_TYPE:APIM_USER")
    fun getSummaryWeatherForecast(
            @s_2("lat") lat: String,
            @s_2("lon") lon: String
    ): u_2<KachelmannSummaryForecastResponse>

    @f_2("wetter/custom/{lat}/{lon}")
    @k_2("AUTH_TYPE:APIM_USER")
    fun getDetailedWeatherForecast(
            @s_2("lat") lat: String,
            @s_2("lon") lon: String
    ): u_2<KachelmannDetailedForecastResponse>

    @f_2("wetter/meteosafe/{lat}/{lon}")
    @k_2("AUTH_TYPE:APIM_USER")
    fun getWeatherWarning(
        @s_2("lat") lat: String,
        @s_2("lon") lon: String
    ): u_2<KachelmannWeatherWarningResponse>
}
