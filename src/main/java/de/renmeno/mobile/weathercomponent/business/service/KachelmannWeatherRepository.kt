/*
 * Fetches astronomical data, a detailed hourly forecast, daily summaries and weather warnings for
 * a coordinate pair, and converts each response into domain models. Every public method formats
 * the coordinates, calls the lazily built Retrofit service inside Single.create, subscribes on the
 * io scheduler and delivers on the Android main thread. Each method hands the inner subscription
 * to setDisposable, so disposing the returned Single also disposes the request. The detailed
 * forecast groups hourly entries into days and attaches any matching text description.
 */
package de.renmeno.mobile.weathercomponent.business.service

import base.common.data.geo.location.GeoPoint
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import app.di2.ServiceProvider

import de.renmeno.mobile.weathercomponent.business.model.AstroInformation
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherDaySummaryForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherForecastFull
import de.renmeno.mobile.weathercomponent.business.model.WeatherHourForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class KachelmannWeatherRepository(
    private val serviceMap: Map<Class<*>, ServiceProvider>,
    retrofitBuilder: ApilRetrofitBuilder
) : WeatherRepository {

    /**
     * Built on first access rather than at construction, with a mutable copy of the service map
     * passed to the builder.
     */
    val weatherService: WeatherService by lazy { retrofitBuilder.create(WeatherService::class.java, serviceMap.toMutableMap()) }

    // Latitude and longitude with four decimal places, independent of the device locale
    fun formatCoordinates(coordinates: GeoPoint): Pair<String, String> {
        // Locale.US keeps a dot as the decimal separator on any device, so latitude 52.520008
        // becomes "52.5200".
        return String.format(Locale.US, "%.4f", coordinates.latitude) to String.format(Locale.US, "%.4f", coordinates.longitude)
    }

    /**
     * Maps each astro response element one to one into an AstroInformation.
     */
    override fun getAstroInformation(coordinates: GeoPoint): Single<List<AstroInformation>> {
        return Single.create { single ->
            val (lat, lng) = formatCoordinates(coordinates)
            // Without setDisposable, disposing the outer Single would leave the network
            // subscription running.
            single.setDisposable(weatherService.getAstroInformation(lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> single.onSuccess(response.map { AstroInformation.fromKachelmannAstro(it) }) },
                    { error -> single.onError(error) }
                ))
        }
    }

    override fun getDetailedWeatherForecast(coordinates: GeoPoint): Single<WeatherForecastFull> {
        return Single.create { single ->
            val (lat, lng) = formatCoordinates(coordinates)
            single.setDisposable(weatherService.getDetailedWeatherForecast(lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                      try {
                        // Falls back to the system zone when the location info or timezone is
                        // missing; ZoneId.of throws on an unrecognised id, and the catch below
                        // reports that as onError.
                        val tzId = response.locationInfo?.timezone?.let(ZoneId::of) ?: ZoneId.systemDefault()
                        // A missing hours list yields an empty list, which gives an empty days
                        // list rather than an error.
                        val hours = response.weatherHours?.map {
                            WeatherHourForecast.fromKachelmannForecast(
                                ZonedDateTime.parse(it.localtime, WEATHER_TIME_FORMAT),
                                it.data
                            )
                        }.orEmpty()

                        // groupBy keeps dates in first-seen order, so days follow the order of
                        // hours in the response; each day is stamped with the local time at
                        // conversion.
                        val days = hours.groupBy { it.date.toLocalDate() }.map { (date, dayHours) ->
                            val weatherDayDetailForecast = WeatherDayDetailForecast(
                                date,
                                tzId,
                                dayHours,
                                LocalDateTime.now()
                            )
                            // Matches a description by parsing its date with the pattern yyyyMMdd;
                            // its lines are joined with the platform line separator, and the
                            // result stays null when nothing matches.
                            weatherDayDetailForecast.textDescription = (
                                    response.weatherDescriptions?.find {
                                        LocalDate.parse(it.date, DateTimeFormatter.ofPattern("yyyyMMdd")) == weatherDayDetailForecast.date
                                    })?.lines?.joinToString(separator = System.lineSeparator())

                            weatherDayDetailForecast
                        }
                        single.onSuccess(WeatherForecastFull(days, response.weatherAnalysis))
                      } catch (e: Exception) {
                        // Catching here sends parse failures from the success callback to the
                        // caller's Single instead of letting them escape the subscriber.
                        single.onError(e)
                      }
                    },
                    { error -> single.onError(error) }
                ))
        }
    }

    /**
     * A null response is reported as an error rather than as an empty list.
     */
    override fun getSummaryWeatherForecast(coordinates: GeoPoint): Single<List<WeatherDaySummaryForecast>> {
        return Single.create { single ->
            val (lat, lng) = formatCoordinates(coordinates)
            single.setDisposable(weatherService.getSummaryWeatherForecast(lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        response?.let {
                            // Each map key is parsed as an ISO date, and the days are then sorted
                            // ascending, since map order is not relied on to be chronological.
                            val days = it.days.map{
                                val date = LocalDate.parse(it.key, WEATHER_DATE_FORMAT)
                                WeatherDaySummaryForecast.fromKachelmannForecast(date, it.value)
                            }.sortedBy { it.date }
                            single.onSuccess(days)
                        } ?: let { single.onError(Throwable("error: item in response is null")) }
                    },
                    { error ->
                        single.onError(error)
                    }
                ))
        }
    }

    override fun getWeatherWarning(coordinates: GeoPoint): Single<List<WeatherWarning>> {
        return Single.create { single ->
            val (lat, lng) = formatCoordinates(coordinates)
            // Warning conversion uses the ISO zoned format, and any exception it throws is routed
            // to onError.
            single.setDisposable(weatherService.getWeatherWarning(lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { try { single.onSuccess(WeatherWarning.fromKachelmannWarning(it, WEATHER_TIME_FORMAT)) } catch (e: Exception) { single.onError(e) } },
                    { single.onError(it) }
                ))
        }
    }

    companion object {
        /**
         * Accepts a date-time with an offset plus an optional bracketed region id.
         */
        val WEATHER_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
        /**
         * Parses year-month-day dates, optionally followed by an offset.
         */
        val WEATHER_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_DATE
    }
}
