package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

/**
 * Data-class to decode daily data from the weather api.
 *
 * @param kind weather symbol to show
 * @param weekDay weekday name
 * @param maxTemp max temperature for given day
 * @param minTemp min temperature for given day
 * @param maxTempUpperLimit upper limit of max temp
 * @param maxTempLowerLimit lower limit of max temp
 * @param minTempUpperLimit upper limit of min temp
 * @param minTempLowerLimit lower limit of min temp
 */
@JsonClass(generateAdapter = true)
@Keep
data class DailyWeatherDataHolder(
    @Json(name = "r_sym") val kind: WeatherKind?,
    @Json(name = "wday") val weekDay: String?,
    @Json(name = "m_h") val maxTemp: Float?,
    @Json(name = "m_l") val minTemp: Float?,
    @Json(name = "eps_hh") val maxTempUpperLimit: Float,
    @Json(name = "eps_hl") val maxTempLowerLimit: Float,
    @Json(name = "eps_lh") val minTempUpperLimit: Float,
    @Json(name = "eps_ll") val minTempLowerLimit: Float
)
