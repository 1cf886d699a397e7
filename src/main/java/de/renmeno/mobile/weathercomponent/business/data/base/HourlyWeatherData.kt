/*
 * Holds one hourly forecast entry as Moshi decodes it from JSON, with each property bound to its
 * snake_case key through the aliased Json annotation and a code-generated adapter building the
 * object.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName
import de.renmeno.mobile.weathercomponent.business.model.Daytime as DayNight
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

/**
 * Moshi's generated adapter requires daynight, the only non-null property, and fails to decode
 * when that key is missing or null; every other key may be absent and then yields null.
 * precipitation6h and snow6h are typed Any?, so the adapter returns whatever JSON value it finds,
 * for example a Double for 2.5 or a String for text, and readers must check the type. Keep stops
 * code shrinking from removing or renaming this class, which the adapter relies on.
 */
@JsonClass(generateAdapter = true)
@Keep
data class HourlyWeatherData(
    @JsonName(name = "daynight") val daynight: DayNight,

    @JsonName(name = "weather_symbol") val kind: WeatherKind?,

    @JsonName(name = "weather_symbol12h") val weatherSymbol12h: String?,

    @JsonName(name = "temperature") val temperature: Double?,

    @JsonName(name = "apparent_temperature") val apparentTemperature: Double?,

    @JsonName(name = "tmax12h") val tmax12h: Double?,

    @JsonName(name = "tmin12h") val tmin12h: Double?,

    @JsonName(name = "temp700") val temp700: Double?,

    @JsonName(name = "temp850") val temp850: Double?,

    @JsonName(name = "temp925") val temp925: Double?,

    @JsonName(name = "relative_humidity") val relativeHumidity: Int?,

    @JsonName(name = "dewpoint") val dewpoint: Double?,

    @JsonName(name = "wind_direction") val windDirection: Int?,

    @JsonName(name = "wind_speed") val windSpeed: Int?,

    @JsonName(name = "gusts1h") val gusts1h: Int?,

    @JsonName(name = "gusts3h") val gusts3h: Int?,

    @JsonName(name = "precipitation1h") val precipitation1h: Double?,

    @JsonName(name = "precipitation3h") val precipitation3h: Double?,

    @JsonName(name = "snow1h") val snow1h: Double?,

    @JsonName(name = "snow3h") val snow3h: Double?,

    @JsonName(name = "precipitation6h") val precipitation6h: Any?,

    @JsonName(name = "snow6h") val snow6h: Any?,

    @JsonName(name = "pressure_msl") val pressureMsl: Double?,

    @JsonName(name = "clouds_low") val cloudsLow: Int?,

    @JsonName(name = "clouds_medium") val cloudsMedium: Int?,

    @JsonName(name = "clouds_high") val cloudsHigh: Int?,

    @JsonName(name = "ww") val ww: Int?,

    @JsonName(name = "sun") val sun: Double?,

    @JsonName(name = "multipop") val multipop: Int?
)
