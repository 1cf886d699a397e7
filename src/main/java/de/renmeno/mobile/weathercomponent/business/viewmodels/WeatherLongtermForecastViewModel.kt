/*
 * Turns the shared coordinates into two-week rows. It requests the summary forecast and pairs each
 * day with its slice of a temperature graph computed from the whole list.
 */
package de.renmeno.mobile.weathercomponent.business.viewmodels

import android.app.Application
import weather.forecast.WeatherPreferences
import weather.WeatherRepository
import de.renmeno.mobile.weathercomponent.business.extension.toTemperatureGraph
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastDay
import geo.GeoCoordinate
import io.reactivex.rxjava3.core.Single

/**
 * The two-week forecast of the shared coordinates.
 */
internal class WeatherLongtermForecastViewModel(
    application: Application,
    weatherRepository: WeatherRepository,
    sharedViewModel: WeatherPreferences
) : WeatherForecastViewModel(application, weatherRepository, sharedViewModel) {

    private val forecastRepository = weatherRepository

    /**
     * One row a day, each with its part of the temperature graph; fails without coordinates.
     */
    fun getWeatherForecast(): Single<List<Any>> {
        // Missing coordinates give an error Single before the repository is called.
        val coordinates = sharedViewModel.coordinatesPublisher.value?.value
            ?: return Single.error(LocationDataInvalidException())
        // zip stops at the shorter list, so 14 days with 13 graph parts give 13 rows.
        return forecastRepository.getSummaryForecast(GeoCoordinate(coordinates.longitude, coordinates.latitude))
            .map { days -> days.zip(days.toTemperatureGraph()) { day, graph -> LongtermForecastDay(day, graph) } }
    }
}
