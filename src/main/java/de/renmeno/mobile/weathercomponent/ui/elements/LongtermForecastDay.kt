/*
 * One forecast day with its graph data and whether it is currently selected.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import de.renmeno.mobile.weathercomponent.business.model.WeatherDaySummaryForecast

data class LongtermForecastDay(val forecast: WeatherDaySummaryForecast, val graphData: LongtermForecastGraphData, var selected: Boolean = false)
