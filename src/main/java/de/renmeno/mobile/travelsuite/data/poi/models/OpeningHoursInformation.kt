/*
 * Describes opening and closed times read from JSON: optional lists of opening and closed hour
 * definitions, optional string maps read from openingHours and descriptionClosedDays, and a
 * non-null temporarilyClosed flag.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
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
    val temporarilyClosed: Boolean
)
