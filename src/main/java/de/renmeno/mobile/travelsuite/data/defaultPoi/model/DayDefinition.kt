/*
 * Holds a single weekday, read from the JSON field name and mapped to the Kotlin property day.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.OpeningHourDay
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DayDefinition(
    @Json(name = "name") val day: OpeningHourDay
)
