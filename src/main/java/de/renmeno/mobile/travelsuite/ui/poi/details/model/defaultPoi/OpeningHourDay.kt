/*
 * Lists the seven weekdays plus a holiday entry, each with a string resource id for its display
 * label. Moshi reads and writes them by the capitalised names in the JSON annotations, and
 * fromDayOfWeek maps a threeten DayOfWeek to its entry.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

import app.resources3.StringIds

import org.threeten.bp.DayOfWeek

@JsonClass(generateAdapter = false)
@Keep
enum class OpeningHourDay(val nameRes: Int) {
    @JsonName(name = "Monday")
    MONDAY(StringIds.weekday_monday),

    @JsonName(name = "Tuesday")
    TUESDAY(StringIds.weekday_tuesday),

    @JsonName(name = "Wednesday")
    WEDNESDAY(StringIds.weekday_wednesday),

    @JsonName(name = "Thursday")
    THURSDAY(StringIds.weekday_thursday),

    @JsonName(name = "Friday")
    FRIDAY(StringIds.weekday_friday),

    @JsonName(name = "Saturday")
    SATURDAY(StringIds.weekday_saturday),

    @JsonName(name = "Sunday")
    SUNDAY(StringIds.weekday_sunday),

    /**
     * HOLIDAY has no DayOfWeek counterpart, so it comes from JSON input rather than from a weekday
     * mapping.
     */
    @JsonName(name = "Holiday")
    HOLIDAY(StringIds.weekday_holiday);

    companion object {
        fun fromDayOfWeek(dayOfWeek: DayOfWeek): OpeningHourDay = when (dayOfWeek) {
            DayOfWeek.MONDAY -> MONDAY
            DayOfWeek.TUESDAY -> TUESDAY
            DayOfWeek.WEDNESDAY -> WEDNESDAY
            DayOfWeek.THURSDAY -> THURSDAY
            DayOfWeek.FRIDAY -> FRIDAY
            DayOfWeek.SATURDAY -> SATURDAY
            DayOfWeek.SUNDAY -> SUNDAY
            else -> HOLIDAY
        }
    }
}
