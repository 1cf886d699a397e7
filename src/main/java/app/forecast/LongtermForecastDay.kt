/*
 * Bundles a day's summary forecast with its graph data and a mutable selection flag that starts
 * false.
 */
package app.forecast

import de.renmeno.mobile.weathercomponent.business.model.WeatherDaySummaryForecast

data class LongtermForecastDay(
    val forecast: WeatherDaySummaryForecast,
    val graphData: LongtermForecastGraphData,
    var selected: Boolean = false
)
