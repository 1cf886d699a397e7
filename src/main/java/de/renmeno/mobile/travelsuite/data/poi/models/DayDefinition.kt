/*
 * Wraps one OpeningHourDay, which is read from and written to a JSON object under the key "name",
 * not "day".
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningHourDay

@Keep
@JsonClass(generateAdapter = true)
data class DayDefinition(
    @Json(name = "name") val day: OpeningHourDay
)
