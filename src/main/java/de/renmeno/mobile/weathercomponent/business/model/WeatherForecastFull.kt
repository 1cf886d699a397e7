/*
 * Pairs the detailed forecasts for each day with an optional analysis and compares by value. Days
 * compare by identity, since WeatherDayDetailForecast keeps the default equals.
 */
package de.renmeno.mobile.weathercomponent.business.model

import de.renmeno.mobile.weathercomponent.business.data.base.WeatherAnalysis

class WeatherForecastFull(
    val forecastDays: List<WeatherDayDetailForecast>,
    val analysis: WeatherAnalysis?
) {
    override fun hashCode(): Int {
        var result = forecastDays.hashCode()
        // A null analysis hashes as 0, which matches equals treating two null analyses as equal.
        result = 31 * result + (analysis?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherForecastFull) return false

        if (forecastDays != other.forecastDays) return false
        if (analysis != other.analysis) return false

        return true
    }

    override fun toString(): String {
        return "WeatherForecastFull(forecastDays=$forecastDays, analysis=$analysis)"
    }

}
