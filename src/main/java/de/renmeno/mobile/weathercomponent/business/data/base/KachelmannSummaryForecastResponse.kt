package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unlike locationInfo, days is non-null, so decoding fails when "data" is absent or null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class KachelmannSummaryForecastResponse(

    @Json(name = "locationinfo")
    val locationInfo: LocationInfo?,

    @Json(name = "data")
    val days: Map<String, DailyWeatherDataHolder>

)
