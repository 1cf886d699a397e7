/*
 * Holds a detailed forecast reply, mapping each JSON key to a clearer Kotlin name; every part is
 * nullable, so any of them may be absent.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class KachelmannDetailedForecastResponse(

    @Json(name = "locationinfo")
    val locationInfo: LocationInfo?,

    @Json(name = "data")
    val weatherHours: List<HourlyWeatherDataHolder>?,

    @Json(name = "text")
    val weatherDescriptions: List<WeatherDescription>?,

    @Json(name = "analysis")
    val weatherAnalysis: WeatherAnalysis?

)
