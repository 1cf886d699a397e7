/*
 * Holds one hour rule as read from JSON: two string-to-string text maps, a yearly flag, a date
 * range and a list of time intervals, each of which may be null.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@Keep
@JsonClass(generateAdapter = true)
data class HourDefinition(
    @Json(name = "description") val description: Map<String, String>?,
    @Json(name = "additionalInformation") val additionalInformation: Map<String, String>?,
    @Json(name = "yearly") val yearly: Boolean?,
    @Json(name = "dateFrom") val dateFrom: LocalDate?,
    @Json(name = "dateTo") val dateTo: LocalDate?,
    @Json(name = "timeIntervals") val timeIntervals: List<TimeIntervalDefinition>?,
)
