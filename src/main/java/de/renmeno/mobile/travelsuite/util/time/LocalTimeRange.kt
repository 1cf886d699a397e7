/*
 * Models a time-of-day span whose end may fall on the next day, with MIDNIGHT to MIDNIGHT meaning
 * a full day. fromMinuteList folds ordered minute times into runs of ranges, and asMinuteList
 * expands a range back into per-minute date-times. contains and endTimeForDate anchor the range to
 * a date. When the end does not follow the start, they move the end to the next day.
 */
package de.renmeno.mobile.travelsuite.util.time

import android.content.Context
import de.renmeno.mobile.travelsuite.util.extensions.getCurrentLocale
import de.renmeno.mobile.travelsuite.util.extensions.roundToClosestMinutes
import de.renmeno.tourset.R
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.io.Serializable

class LocalTimeRange(val startTime: LocalTime, val endTime: LocalTime) : Serializable {
    companion object {
        /**
         * A step of more than one minute closes the current run. Example: 10:00, 10:01, 10:02,
         * 10:05 gives two ranges, 10:00–10:02 and 10:05–10:05. An empty list gives an empty
         * result.
         */
        fun fromMinuteList(list: List<LocalTime>): List<LocalTimeRange> {
            val ranges = mutableListOf<LocalTimeRange>()
            val currentMinutes = mutableListOf<LocalTime>()

            list.forEachIndexed { i, time ->
                if (currentMinutes.isNotEmpty()) {
                    val distance = currentMinutes.last().until(time, ChronoUnit.MINUTES)
                    if (distance > 1) {
                        ranges.add(LocalTimeRange(currentMinutes.first().roundToClosestMinutes(), currentMinutes.last().roundToClosestMinutes()))
                        currentMinutes.clear()
                    }

                    currentMinutes.add(time)
                } else {
                    currentMinutes.add(time)
                }

                // The last element flushes the open run, which would otherwise never be added.
                if (i >= list.size - 1) {
                    // reached end of the list, make final range
                    ranges.add(LocalTimeRange(currentMinutes.first().roundToClosestMinutes(), currentMinutes.last().roundToClosestMinutes()))
                }
            }

            return ranges
        }
    }

    fun isFullDay() = startTime == LocalTime.MIDNIGHT && endTime == LocalTime.MIDNIGHT

    /**
     * An end equal to or before the start lands on the next day. Example: 22:00–06:00 on May 1
     * ends at May 2, 06:00.
     */
    fun endTimeForDate(dateOfRange: LocalDate) =
            if (startTime.isBefore(endTime)) {
                LocalDateTime.of(dateOfRange, endTime)
            } else {
                LocalDateTime.of(dateOfRange.plusDays(1), endTime)
            }


    fun contains(time: LocalDateTime, currentDate: LocalDate): Boolean {
        // convert range times to dates

        val startDateTime = LocalDateTime.of(currentDate, startTime)

        // Both ends are inclusive. For 22:00–02:00 on day D, the range covers D 22:00 to D+1
        // 02:00, so D 01:00 is not inside.
        val endDateTime = if (endTime.isAfter(startTime))
            LocalDateTime.of(currentDate, endTime)
        else LocalDateTime.of(currentDate.plusDays(1), endTime)

        return (startDateTime.isBefore(time) || startDateTime == time) &&
                (endDateTime.isAfter(time) || endDateTime == time)
    }

    fun asMinuteList(dateOfRange: LocalDate): List<LocalDateTime> {
        val minutes = mutableListOf<LocalDateTime>()

        if (startTime.isBefore(endTime) && !isFullDay()) {
            // range is within same day

            var currentTime = startTime
            // The end minute is included, so 10:00–10:02 yields three entries.
            while (currentTime.isBefore(endTime) || currentTime == endTime) {
                minutes.add(LocalDateTime.of(dateOfRange, currentTime))

                currentTime = currentTime.plusMinutes(1)
                // stop once the time wraps past midnight (e.g. an end time of 23:59)
                if (currentTime == LocalTime.MIDNIGHT) break
            }
        } else {
            // range is spanning over 00:00 (ex. eleven until 7 in the morning)

            // minutes between start and 00:00
            var currentTime = if (isFullDay()) {
                // For a full day, startTime is MIDNIGHT, so the loop below would stop at once.
                // Adding the first minute and stepping past it lets the loop walk the whole day.
                // The second loop then adds next-day 00:00, giving 1441 entries.
                minutes.add(LocalDateTime.of(dateOfRange, startTime))
                startTime.plusMinutes(1)
            } else {
                startTime
            }

            // Example: 23:00–07:00 adds 23:00–23:59 on dateOfRange, 60 entries. The next loop adds
            // 00:00–07:00 on the following day, 421 entries.
            while (currentTime != LocalTime.MIDNIGHT) {
                minutes.add(LocalDateTime.of(dateOfRange, currentTime))
                currentTime = currentTime.plusMinutes(1)
            }

            // minutes between 00:00 and end
            while (currentTime.isBefore(endTime) || currentTime == endTime) {
                minutes.add(LocalDateTime.of(dateOfRange.plusDays(1), currentTime))
                currentTime = currentTime.plusMinutes(1)
                // stop once the time wraps past midnight again
                if (currentTime == LocalTime.MIDNIGHT) break
            }
        }

        return minutes
    }

    fun asString(context: Context): String {

        // The fixed 24-hour pattern fills both placeholders of the opening_hour_time_range
        // resource.
        val formatter = DateTimeFormatter.ofPattern("HH:mm", context.getCurrentLocale())
        return context.getString(
                R.string.opening_hour_time_range,
                startTime.format(formatter),
                endTime.format(formatter))
    }
}
