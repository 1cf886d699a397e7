/*
 * Lists the days used for opening hours plus a holiday entry, each with a display string resource
 * and the JSON name that Moshi reads and writes. @Keep stops shrinking from renaming the
 * constants, which the reflection-based Moshi adapter chosen by generateAdapter = false relies on.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.renmeno.tourset.R

import org.threeten.bp.DayOfWeek

@Keep
@JsonClass(generateAdapter = false)
enum class OpeningHourDay(
  @StringRes
  val nameRes: Int
) {
  @Json(name = "Monday")
  MONDAY(R.string.weekday_monday),
  @Json(name = "Tuesday")
  TUESDAY(R.string.weekday_tuesday),
  @Json(name = "Wednesday")
  WEDNESDAY(R.string.weekday_wednesday),
  @Json(name = "Thursday")
  THURSDAY(R.string.weekday_thursday),
  @Json(name = "Friday")
  FRIDAY(R.string.weekday_friday),
  @Json(name = "Saturday")
  SATURDAY(R.string.weekday_saturday),
  @Json(name = "Sunday")
  SUNDAY(R.string.weekday_sunday),
  @Json(name = "Holiday")
  HOLIDAY(R.string.weekday_holiday);

  companion object {
    fun fromDayOfWeek(dayOfWeek: DayOfWeek): OpeningHourDay {
      // Maps each of the seven DayOfWeek values to the constant of the same name, so
      // DayOfWeek.FRIDAY gives FRIDAY.
      return when (dayOfWeek) {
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
}
