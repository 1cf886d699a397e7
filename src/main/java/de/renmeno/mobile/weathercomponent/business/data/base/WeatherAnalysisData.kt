/*
 * Maps one weather analysis JSON object onto Kotlin fields: symbol kind, day or night state, the
 * ww value, a temperature and its time string, each nullable so absent keys decode to null.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.weathercomponent.business.model.Daytime as DayNight
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

@JsonClass(generateAdapter = true)
@Keep
data class WeatherAnalysisData(
    @Json(name = "weather_symbol") val kind: WeatherKind?,
    @Json(name = "daynight") val daytime: DayNight?,
    @Json(name = "ww") val ww: Int?,
    @Json(name = "temperature") val temperature: Double?,
    @Json(name = "temperature_time") val temperatureTimestamp: String?
)
