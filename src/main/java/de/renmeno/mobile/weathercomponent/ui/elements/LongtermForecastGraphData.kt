/*
 * Minimum and maximum temperature curves plus the overall range they share.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

data class LongtermForecastGraphData(
    val minTemperatureGraph: LongtermForecastGraphSet,
    val maxTemperatureGraph: LongtermForecastGraphSet,
    val overallMin: Float,
    val overallMax: Float,
)
