/*
 * Wraps a LocalTime so that times of day are ordered by their clock time.
 */
package app.forecast

import org.threeten.bp.LocalTime

class TimeOfDay(val time: LocalTime) : Comparable<TimeOfDay> {
    override fun compareTo(other: TimeOfDay): Int {
        return if (time != null && other.time != null) {
            time.compareTo(other.time)
        } else -1
    }
}
