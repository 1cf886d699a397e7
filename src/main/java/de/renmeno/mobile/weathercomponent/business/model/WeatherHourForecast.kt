/*
 * One forecast hour: weather kind, day or night, time, temperatures, and optional precipitation
 * and wind. The resource getters pick the text from the kind and the day or night icon. The
 * factory converts raw HourlyWeatherData, building precipitation only when a probability is
 * present and wind only when both direction and speed are present.
 */
package de.renmeno.mobile.weathercomponent.business.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.renmeno.mobile.weathercomponent.business.data.base.HourlyWeatherData
import org.threeten.bp.ZonedDateTime

class WeatherHourForecast(
    var kind: WeatherKind,
    var daytime: Daytime,
    var date: ZonedDateTime,
    var temperature: Double,
    var maxTemp: Double?,
    var minTemp: Double?,
    var precipitation: WeatherPrecipitation?,
    var wind: WeatherWind?
) {
    @StringRes
    fun getStringResource(): Int = kind.stringRes

    @DrawableRes
    fun getDrawableResource(): Int {
        return if (daytime == Daytime.DAY) {
            kind.drawableResDay
        } else {
            kind.drawableResNight
        }
    }

    companion object {
        fun fromKachelmannForecast(time: ZonedDateTime, kachelmannResponse: HourlyWeatherData): WeatherHourForecast {

            // multipop is treated as a percentage, so 70 gives a probability of 0.7. toInt
            // truncates first, so 69.9 gives 0.69. Rain and snow are added in that order, each
            // only when present, so the list may be empty.
            val precipitationSum = kachelmannResponse.multipop?.let { probability ->
                val precipitations = mutableListOf<Pair<WeatherPrecipitation.Kind, Double>>()

                kachelmannResponse.precipitation1h?.let {
                    precipitations.add(WeatherPrecipitation.Kind.RAIN to it.toDouble())
                }

                kachelmannResponse.snow1h?.let {
                    precipitations.add(WeatherPrecipitation.Kind.SNOW to it.toDouble())
                }

                WeatherPrecipitation(probability.toInt() / 100.0, precipitations)
            }

            // Degrees and speed are truncated with toInt, so a speed of 4.8 becomes 4. Hourly
            // gusts take priority over three-hour gusts when both exist.
            val wind = kachelmannResponse.windDirection?.let { windDirection ->
                kachelmannResponse.windSpeed?.let { windSpeed ->

                    WeatherWind(
                        WeatherWind.Direction.fromDegrees(windDirection.toInt()),
                        windSpeed.toInt(),
                        kachelmannResponse.gusts1h ?: kachelmannResponse.gusts3h
                    )
                }
            }

            return WeatherHourForecast(
                kachelmannResponse.kind ?: WeatherKind.UNKNOWN,
                kachelmannResponse.daynight,
                time,
                kachelmannResponse.temperature ?: Double.NaN,
                kachelmannResponse.tmax12h,
                kachelmannResponse.tmin12h,
                precipitationSum,
                wind
            )
        }
    }
}
