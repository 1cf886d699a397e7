/*
 * Maps a weekday to the string resource of its short name.
 */
package de.renmeno.mobile.weathercomponent.business.extension

import androidx.annotation.StringRes
import de.renmeno.mobile.weathercomponent.R
import org.threeten.bp.DayOfWeek

@StringRes
fun DayOfWeek.getStringResource(): Int {
    // Each of the seven days has its own short label; the unknown-day label is only the else
    // fallback.
    return when (this) {
        DayOfWeek.MONDAY -> R.string.monday_short
        DayOfWeek.TUESDAY -> R.string.tuesday_short
        DayOfWeek.WEDNESDAY -> R.string.wednesday_short
        DayOfWeek.THURSDAY -> R.string.thursday_short
        DayOfWeek.FRIDAY -> R.string.friday_short
        DayOfWeek.SATURDAY -> R.string.saturday_short
        DayOfWeek.SUNDAY -> R.string.sunday_short
        else -> R.string.unknown_day_short
    }
}
