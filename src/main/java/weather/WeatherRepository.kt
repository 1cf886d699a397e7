/*
 * Fetches weather data for a coordinate through a LoginApi and maps the responses to model types.
 * Each call formats the coordinate into two strings with four decimals, calls the API and maps the
 * resulting Single. Three of the four calls subscribe on the IO scheduler and deliver on the
 * Android main thread, while the warnings call leaves scheduling to its subscriber. The API object
 * is created only when it is first used.
 */
package weather

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannAstroInfo
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannDetailedForecastResponse
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannWeatherWarningResponse
import geo.GeoCoordinate
import injection.InjectorMap
import de.renmeno.mobile.weathercomponent.business.model.AstroInformation
import de.renmeno.mobile.weathercomponent.business.model.WeatherForecastFull
import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning
import de.renmeno.mobile.weathercomponent.business.model.WeatherDaySummaryForecast
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import rx.orEmptySingle
import java.util.Locale

class WeatherRepository(
    private val serviceMap:InjectorMap,
    retrofitBuilder:ApilRetrofitBuilder
):WeatherService{

    companion object {

        @JvmStatic
        val WEATHER_TIME_FORMAT = DateTimeFormatter.ISO_ZONED_DATE_TIME

        @JvmStatic
        val DATE_FORMAT = DateTimeFormatter.ISO_DATE

        @JvmStatic
        fun formatCoordinates(coordinate: GeoCoordinate):Pair<String,String>{
            val locale = Locale.US
            // Locale.US keeps a dot as the decimal separator whatever the device locale is. For
            // example, 8.681234 becomes "8.6812". The pair holds the longitude first and the
            // latitude second.
            return Pair(String.format(locale, "%.4f", coordinate.longitude),
                    String.format(locale, "%.4f", coordinate.latitude))
        }
    }

    /**
     * Built on first use: the LoginApi registered in the service map, else one from the Retrofit builder.
     */
    private val api:Lazy<LoginApi> = lazy({
        // The !! turns a null service into a NullPointerException at the first request.
        serviceMap.requireService(LoginApi::class.java) { retrofitBuilder.create(LoginApi::class.java) }!!
    })


    fun getDetailedForecast(coordinates: GeoCoordinate):io.reactivex.rxjava3.internal.operators.single.SingleMap<KachelmannDetailedForecastResponse,WeatherForecastFull> {
        var latLon = formatCoordinates(coordinates)
        // observeOn comes before the SingleMap, so the mapping function runs on the main thread
        // and not on the IO thread.
        val forecast = io.reactivex.rxjava3.internal.operators.single.SingleMap(api.value.getDetailedWeatherForecast(latLon.first,latLon.second)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()),
                ::mapDetailedWeatherForecast)
        return forecast
    }

    fun getWeatherWarnings(coordinates: GeoCoordinate):io.reactivex.rxjava3.internal.operators.single.SingleMap<KachelmannWeatherWarningResponse,List<WeatherWarning>> {
        var latLon = formatCoordinates(coordinates)
        // No scheduler is set here, so the request and the mapping run wherever the subscriber's
        // chain puts them.
        return io.reactivex.rxjava3.internal.operators.single.SingleMap(orEmptySingle(api.value.getWeatherWarning(latLon.first,latLon.second)),
                WeatherMapper.Companion.WARNING_MAPPER::invoke)
    }

    /**
     * Sunrise and sunset of [coordinates], one entry a day from today on (the day forecast's two
     * tabs: today and tomorrow).
     */
    fun getAstroInformation(coordinates: GeoCoordinate):io.reactivex.rxjava3.internal.operators.single.SingleMap<List<KachelmannAstroInfo>,List<AstroInformation>> {
        var latLon = formatCoordinates(coordinates)
        // As in the detailed forecast, the mapping runs on the main thread after observeOn.
        return io.reactivex.rxjava3.internal.operators.single.SingleMap(api.value.getAstroInformation(latLon.first,latLon.second,2)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()),
                WeatherMapper.Companion.ASTRO_MAPPER::invoke)
    }

    /**
     * The 14-day forecast of [coordinates], one summary a day in date order (the response keys its
     * days by ISO date).
     */
    fun getSummaryForecast(coordinates: GeoCoordinate): io.reactivex.rxjava3.core.Single<List<WeatherDaySummaryForecast>> {
        val latLon = formatCoordinates(coordinates)
        // Here map comes before subscribeOn and observeOn, so parsing and sorting run on the IO
        // thread and only the finished list is delivered on the main thread.
        return api.value.getSummaryWeatherForecast(latLon.first, latLon.second)
            .map { response ->
                response.days.map { WeatherDaySummaryForecast.fromKachelmannForecast(LocalDate.parse(it.key, DATE_FORMAT), it.value) }
                    .sortedBy { it.date }
            }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }
}
