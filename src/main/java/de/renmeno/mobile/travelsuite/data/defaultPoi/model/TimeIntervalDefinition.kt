/*
 * Describes a time window on a given day. day is required, while a missing or null timeFrom or
 * timeTo leaves that bound null.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalTime

@Keep
@JsonClass(generateAdapter = true)
data class TimeIntervalDefinition(
    @Json(name = "day") val day: DayDefinition,
    @Json(name = "timeFrom") val timeFrom: LocalTime?,
    @Json(name = "timeTo") val timeTo: LocalTime?
)
