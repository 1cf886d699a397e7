/*
 * Maps named parts of the day to a label resource and an inclusive hour range. Because the ranges
 * are inclusive, hour 11 lies in both MORNING and NOON.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import de.renmeno.mobile.weathercomponent.R
import kotlin.ranges.ClosedRange

enum class TimeOfDay(val stringRes: Int, val hourRange: ClosedRange<Int>) {

    MORNING(R.string.time_of_day_morning, (7..11)),
    NOON(R.string.time_of_day_noon, (11..13)),
    EVENING(R.string.time_of_day_evening, (15..17)),
    NIGHT(R.string.time_of_day_night, (18..24)),

}
