/*
 * Describes an inclusive span of calendar dates that may repeat every year. asMonthSet lists the
 * months the span touches, and contains checks a date either against the fixed span or against a
 * copy of it shifted into each year from startDate's year to endDate's year.
 */
package de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime

import org.threeten.bp.LocalDate
import org.threeten.bp.Month

class LocalDateRange(
    val startDate: LocalDate,
    val endDate: LocalDate,
    val repeatsYearly: Boolean
) {
    /**
     * Example: 2023-11-10 to 2024-02-05 takes the else branch and walks Nov, Dec, Jan, Feb, since
     * Month.plus wraps from December to January; 2023-03-01 to 2024-03-31 yields all twelve
     * months.
     */
    fun asMonthSet(): Set<Month> {
        val monthsSet = mutableSetOf<Month>()
        var startMonth = Month.of(startDate.monthValue)
        val endMonth = Month.of(endDate.monthValue)

        // the range covers at least twelve months when it spans more than one year change
        // or reaches the start month again in the following year
        if (startDate.year != endDate.year && (startDate.year + 1 != endDate.year || startDate.monthValue <= endDate.monthValue)) {
            var month = Month.JANUARY
            while (month != Month.DECEMBER) {
                monthsSet.add(month)
                month = month.plus(1)
            }
            monthsSet.add(month)
        } else {
            while (startMonth != endMonth) {
                monthsSet.add(startMonth)
                startMonth = startMonth.plus(1)
            }
            monthsSet.add(startMonth)
        }
        return monthsSet
    }

    fun isFullYear() = startDate.dayOfYear == 1 && Month.of(endDate.monthValue) == Month.DECEMBER && endDate.dayOfMonth == 31

    fun contains(date: LocalDate): Boolean {
        if (repeatsYearly) {
            repeat(endDate.year - startDate.year + 1) {
                val currentStartDate = startDate.withYear(startDate.year + it)
                var currentEndDate = endDate.withYear(startDate.year + it)
                // A span that crosses New Year, such as Dec 20 to Jan 5, has its end moved into
                // the following year.
                if (currentStartDate.isAfter(currentEndDate)) {
                    currentEndDate = endDate.withYear(startDate.year + it + 1)
                }
                if ((currentStartDate.isBefore(date) || currentStartDate.isEqual(date)) &&
                    (currentEndDate.isAfter(date) || currentEndDate.isEqual(date))) {
                    return true
                }
            }
            return false
        } else {
            return (startDate.isBefore(date) || startDate.isEqual(date)) && (endDate.isAfter(date) || endDate.isEqual(date))
        }
    }
}
