/*
 * Models a daily time window between two clock times. An end that is not after the start means the
 * window runs past midnight into the next day, and a start and end both at midnight mean a whole
 * day. asMinuteList expands a window into per-minute date-times for a given date, while contains
 * and endTimeForDate anchor it to a calendar date. The companion's fromMinuteList builds windows
 * back from an ascending list of minutes and rounds their edges with roundToClosestMinutes.
 */
package de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime

import android.content.Context
import de.renmeno.mobile.travelsuite.util.extensions.getCurrentLocale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import app.resources3.StringIds

class LocalTimeRange(
    val startTime: LocalTime,
    val endTime: LocalTime
) {
    /**
     * Both ends are inclusive. Example: 22:00 to 02:00 yields 22:00 to 23:59 on dateOfRange and
     * 00:00 to 02:00 on the following day, 241 entries in all; a full day yields 1441 entries
     * ending at midnight of the next day.
     */
    fun asMinuteList(dateOfRange: LocalDate): MutableList<LocalDateTime> {
        val minuteList = mutableListOf<LocalDateTime>()
        if (startTime.isBefore(endTime) && !isFullDay()) {
            //fine case ala start time is before end time
            var possibleMinuteTime = startTime
            while (possibleMinuteTime.isBefore(endTime) || possibleMinuteTime == endTime) {
                val possibleDateTime = LocalDateTime.of(dateOfRange, possibleMinuteTime)
                minuteList.add(possibleDateTime)
                val nextMinuteTime = possibleMinuteTime.plusMinutes(1)
                // When endTime is 23:59 the step wraps to 00:00, which is before every time and
                // would keep the loop running forever, so the wrap ends it.
                if (nextMinuteTime.isBefore(possibleMinuteTime)) break
                possibleMinuteTime = nextMinuteTime
            }
        } else {
            //case with start time is after end time and therefor over midnight
            var dateAndTime: LocalDateTime
            var possibleMinuteTime = startTime

            // A start equal to the end also lands here and covers 24 hours. For a full day,
            // midnight is added first and the time is advanced, so that the loop below, which
            // stops at midnight, does not end at once.
            if (isFullDay()) {
                dateAndTime = LocalDateTime.of(dateOfRange, possibleMinuteTime)
                minuteList.add(dateAndTime)
                possibleMinuteTime = possibleMinuteTime.plusMinutes(1)
            }
            // remaining minutes of the current day until midnight
            while (possibleMinuteTime != LocalTime.MIDNIGHT) {
                dateAndTime = LocalDateTime.of(dateOfRange, possibleMinuteTime)
                minuteList.add(dateAndTime)
                possibleMinuteTime = possibleMinuteTime.plusMinutes(1)
            }

            possibleMinuteTime = LocalTime.MIDNIGHT
            // Continues on the next day from midnight up to and including endTime.
            while (possibleMinuteTime.isBefore(endTime) || possibleMinuteTime == endTime) {
                dateAndTime = LocalDateTime.of(dateOfRange.plusDays(1), possibleMinuteTime)
                minuteList.add(dateAndTime)
                possibleMinuteTime = possibleMinuteTime.plusMinutes(1)
            }
        }
        return minuteList
    }

    fun asString(context: Context): String {
        // Times are always two-digit 24-hour values, and the string resource supplies the text
        // around them.
        val localeTimeFormat = DateTimeFormatter.ofPattern("HH:mm", context.getCurrentLocale())
        return context.getString(
            StringIds.opening_hour_time_range,
            startTime.format(localeTimeFormat),
            endTime.format(localeTimeFormat)
        )
    }

    /**
     * Only the occurrence that starts on currentDate is checked, with both ends inclusive. An end
     * at or before the start is placed on the next day, so 22:00 to 02:00 on the 1st accepts 01:30
     * on the 2nd but not 01:30 on the 1st.
     */
    fun contains(time: LocalDateTime, currentDate: LocalDate): Boolean {
        val dateTimeStart = LocalDateTime.of(currentDate, startTime)
        val dateTimeEnd = if (endTime > startTime) {
            LocalDateTime.of(currentDate, endTime)
        } else LocalDateTime.of(currentDate.plusDays(1), endTime)
        return (dateTimeStart.isBefore(time) || dateTimeStart == time) && (dateTimeEnd.isAfter(time) || dateTimeEnd == time)
    }

    fun isFullDay() = (startTime == LocalTime.MIDNIGHT && endTime == LocalTime.MIDNIGHT)

    /**
     * A start equal to the end, as in a full day, puts the end on the next day, matching contains.
     */
    fun endTimeForDate(dateOfRange: LocalDate): LocalDateTime {
        return if (startTime.isBefore(endTime)) {
            LocalDateTime.of(
                dateOfRange,
                endTime
            )
        } else {
            LocalDateTime.of(
                dateOfRange.plusDays(1),
                endTime
            )
        }
    }

    companion object {
        /**
         * turns a list of @see [LocalTime] (representing a minute) into an optimized list of @see [LocalTimeRange],
         * with the boundaries of each range rounded to the closest 5 minutes.
         *
         * example:
         * input
         *
         *  01:00, 01:01, 01:02, 01:03, 01:04,           05:04, 05:05, 05:06                      08:00, 08:01, 08:02, 08:03, ...
         *
         * output:
         *
         * [01:00 - 01:05, 05:05 - 05:05, 08:00 - ...]
         */
        fun fromMinuteList(list: List<LocalTime>): List<LocalTimeRange> {
            // Ranges are emitted in input order, and an empty list yields an empty result because
            // the loop body never runs.
            val outputList = mutableListOf<LocalTimeRange>()
            val tempSubList = mutableListOf<LocalTime>()
            list.forEachIndexed { index, currentTime ->
                if (tempSubList.isNotEmpty()) {
                    // A gap of more than one minute closes the current group. A duplicate or a
                    // backward step gives a difference of at most 1 and stays in the group.
                    // Example: 01:04 followed by 05:04 is 240 minutes apart, which closes 01:00 to
                    // 01:04, rounded to 01:00 to 01:05.
                    if (tempSubList.last().until(currentTime, ChronoUnit.MINUTES) > 1) {
                        outputList.add(
                            LocalTimeRange(
                                tempSubList.first().roundToClosestMinutes(),
                                tempSubList.last().roundToClosestMinutes()
                            )
                        )
                        tempSubList.clear()
                    }
                    tempSubList.add(currentTime)
                } else {
                    tempSubList.add(currentTime)
                }

                // The last element closes whatever group is open, which by then holds at least
                // that element.
                if (index >= list.size - 1) {
                    outputList.add(
                        LocalTimeRange(
                            tempSubList.first().roundToClosestMinutes(),
                            tempSubList.last().roundToClosestMinutes()
                        )
                    )
                }
            }
            return outputList
        }
    }
}
