/*
 * Holds one hourly forecast entry read from JSON by Moshi. It pairs a weather symbol and the
 * timestamp, localtime, source and run strings with a nested data block, which is the only
 * non-null property.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

@Keep
@JsonClass(generateAdapter = true)
data class HourlyWeatherDataHolder(
    @Json(name = "weather_symbol") val kind: WeatherKind?,
    @Json(name = "timestamp") val timestamp: String?,
    @Json(name = "data") val data: HourlyWeatherData,
    @Json(name = "localtime") val localtime: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "run") val run: String?,
)
