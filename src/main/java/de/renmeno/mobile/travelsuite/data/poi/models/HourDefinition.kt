package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

/**
 * Data class containing time intervals for a date range and info if it applies every year or only once
 */
@Keep
@JsonClass(generateAdapter = true)
data class HourDefinition(
    @Json(name = "description") val description: Map<String, String>?,
    @Json(name = "additionalInformation") val additionalInformation: Map<String, String>?,
    @Json(name = "yearly") val yearly: Boolean?,
    @Json(name = "dateFrom") val dateFrom: LocalDate?,
    @Json(name = "dateTo") val dateTo: LocalDate?,
    @Json(name = "timeIntervals") val timeIntervals: List<TimeIntervalDefinition>?
)
