/*
 * Pairs one hourly forecast with the time of day it belongs to.
 */
package app.forecast

import model.HourlyForecast

data class DetailedWeatherInfo(
    val forecast: HourlyForecast,
    val time: TimeOfDay
)
