/*
 * Holds an inclusive date span plus a yearly-repeat flag. asMonthSet reduces the span to the
 * calendar months it touches, and contains tests inclusive membership. When the span repeats,
 * contains projects the span onto each year from the start year to the end year. isFullYear looks
 * only at the day and month of each end.
 */
package de.renmeno.mobile.travelsuite.util.time

import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import java.io.Serializable

class LocalDateRange(val startDate: LocalDate, val endDate: LocalDate, val repeatsYearly: Boolean) : Serializable {
    fun asMonthSet(): MutableSet<Month> {
        val monthRange = emptySet<Month>().toMutableSet()

        var currentMonth = startDate.month

        // All twelve months are added when the years differ, except when the end falls in the next
        // year in an earlier month. Example: Nov 2020 to Feb 2021 takes the else branch and yields
        // Nov, Dec, Jan, Feb. Jun 2020 to Aug 2021 yields all months.
        if (startDate.year != endDate.year && (startDate.year + 1 != endDate.year || startDate.monthValue <= endDate.monthValue)) {
            // is not in the same year, regardless of repetition
            // add all months! ffs

            // outer month are always included

            currentMonth = Month.JANUARY
            while (currentMonth != Month.DECEMBER) {
                monthRange.add(currentMonth)
                currentMonth = currentMonth.plus(1)
            }

            monthRange.add(Month.DECEMBER)
        } else {
            // in same year, regardless of repetition
            // add month which are between start and endDate

            // months from startDate

            while (currentMonth != this.endDate.month) {
                monthRange.add(currentMonth)
                // Month.plus wraps December to January, so a span that crosses New Year still
                // reaches endDate.month.
                currentMonth = currentMonth.plus(1)
            }

            monthRange.add(endDate.month)
        }


        return monthRange
    }

    fun contains(date: LocalDate): Boolean {
        if (repeatsYearly) {
            val startYear = startDate.year
            val endYear = endDate.year

            for (currentYear in startYear..endYear) {
                val currentRangeStart = startDate.withYear(currentYear)
                // If the projected start lies after the projected end, the span crosses New Year,
                // so the end is taken from the following year. Example: Dec 20 to Jan 5, checked
                // in 2020, gives 2020-12-20 to 2021-01-05.
                val currentRangeEnd = if (currentRangeStart.isAfter(endDate.withYear(currentYear))) endDate.withYear(currentYear + 1) else endDate.withYear(currentYear)

                // Package range include dates of start and end
                if ((currentRangeStart.isBefore(date) || currentRangeStart.isEqual(date)) &&
                        (currentRangeEnd.isAfter(date) || currentRangeEnd.isEqual(date))) {
                    return true
                }
            }

            return false
        } else {
            return (startDate.isBefore(date) || startDate.isEqual(date)) &&
                    (endDate.isAfter(date) || endDate.isEqual(date))
        }
    }

    /**
     * The years are ignored, so a span from Jan 1 of one year to Dec 31 of a later year also
     * counts.
     */
    fun isFullYear(): Boolean {
        return startDate.dayOfYear == 1 &&
                endDate.month == Month.DECEMBER &&
                endDate.dayOfMonth == 31
    }
}
