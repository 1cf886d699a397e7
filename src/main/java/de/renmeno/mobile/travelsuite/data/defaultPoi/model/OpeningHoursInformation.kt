/*
 * Holds a place's opening data: lists of opening and closed HourDefinitions, two string-to-string
 * description maps and a temporarilyClosed flag that must be present.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OpeningHoursInformation(
    @Json(name = "openingHourDefinitions")
    val openingHourDefinitions: List<HourDefinition>?,
    @Json(name = "closedHourDefinitions")
    val closedHourDefinitions: List<HourDefinition>?,
    @Json(name = "openingHours")
    val openingHourDescription: Map<String, String>?,
    @Json(name = "descriptionClosedDays")
    val closedHourDescription: Map<String, String>?,
    @Json(name = "temporarilyClosed")
    val temporarilyClosed: Boolean,
)
