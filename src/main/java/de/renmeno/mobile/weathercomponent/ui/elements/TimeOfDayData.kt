/*
 * Wraps a clock time or a part of the day into one value that can be sorted and shown as text.
 * Both timeString and compareTo use the exact time first and fall back to the TimeOfDay entry.
 * When neither is set, timeString returns an empty string.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.content.Context
import de.renmeno.mobile.weathercomponent.business.helper.LocalizationHelper
import org.threeten.bp.LocalTime

class TimeOfDayData(time: LocalTime) : Comparable<TimeOfDayData> {

    private var _time: LocalTime? = time
    private var _timeOfDay: TimeOfDay? = null

    fun getTime(): LocalTime? = _time
    fun getTimeOfDay(): TimeOfDay? = _timeOfDay

    fun timeString(context: Context) = when {
        getTime() != null -> LocalizationHelper(context).getLocalizedTimeString(getTime()!!)
        getTimeOfDay() != null -> context.getString(getTimeOfDay()!!.stringRes)
        else -> ""
    }

    override fun compareTo(other: TimeOfDayData) = when {
        getTime() != null && other.getTime() != null -> getTime()!!.compareTo(other.getTime()!!)
        // Enum comparison follows declaration order, so MORNING sorts before NOON, EVENING and
        // NIGHT.
        getTimeOfDay() != null && other.getTimeOfDay() != null -> getTimeOfDay()!!.compareTo(other.getTimeOfDay()!!)
        else -> -1
    }

}
