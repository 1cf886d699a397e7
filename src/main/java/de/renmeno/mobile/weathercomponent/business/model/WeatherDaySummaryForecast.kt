/*
 * A daily summary of the weather kind and temperature range, with upper and lower limits for both
 * the minimum and the maximum. It is built by copying the fields of a DailyWeatherDataHolder. Min
 * and max temperatures may be null, while all four limits are required.
 */
package de.renmeno.mobile.weathercomponent.business.model

import de.renmeno.mobile.weathercomponent.business.data.base.DailyWeatherDataHolder
import org.threeten.bp.LocalDate

class WeatherDaySummaryForecast(
    val kind: WeatherKind,
    val date: LocalDate,
    val minTemp: Float?,
    val maxTemp: Float?,
    val minTempUpperLimit: Float,
    val minTempLowerLimit: Float,
    val maxTempUpperLimit: Float,
    val maxTempLowerLimit: Float
) {
    companion object {
        /**
         * The date is passed in separately. The holder's fields are copied with no conversion,
         * except that a missing kind becomes UNKNOWN.
         */
        fun fromKachelmannForecast(
            date: LocalDate,
            kachelmannForecast: DailyWeatherDataHolder
        ): WeatherDaySummaryForecast {

            return WeatherDaySummaryForecast(
                kachelmannForecast.kind ?: WeatherKind.UNKNOWN,
                date,
                kachelmannForecast.minTemp,
                kachelmannForecast.maxTemp,
                kachelmannForecast.minTempUpperLimit,
                kachelmannForecast.minTempLowerLimit,
                kachelmannForecast.maxTempUpperLimit,
                kachelmannForecast.maxTempLowerLimit
            )
        }
    }
}
