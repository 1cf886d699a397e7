/*
 * Pairs one hourly forecast with the time of day its column shows.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import de.renmeno.mobile.weathercomponent.business.model.WeatherHourForecast

data class DetailedWeatherInfo(
    val forecast: WeatherHourForecast,
    val time: TimeOfDayData
)
