/*
 * Holds a dated list of weather text lines, both nullable as decoded from JSON.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The weather description model.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WeatherDescription(
    @Json(name = "date") val date: String?,
    @Json(name = "lines") val lines: List<String>?
) {
    companion object {
        /**
         * Pattern for date: year, month and day digits with no separators.
         */
        const val DATE_FORMAT = "yyyyMMdd"
    }
}
