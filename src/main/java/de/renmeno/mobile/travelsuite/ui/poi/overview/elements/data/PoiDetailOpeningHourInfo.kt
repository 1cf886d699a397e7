/*
 * Works out when a place is open from its open and closed seasons, where each season is a date
 * period with hour lists per weekday. getOpenTimeRanges builds one day's open minutes from three
 * inputs: the open season's hours, any hours carried over from the previous night, and the closed
 * season's hours, which it subtracts. It reports a conflict when more than one season of either
 * kind covers the day. getNextOpenDateTime scans later days through that method, and
 * getOpeningStatusInfo combines both to turn a moment into a status and the time of the next
 * change.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpenStatus
import de.renmeno.mobile.travelsuite.util.time.LocalTimeRange
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.io.Serializable

data class PoiDetailOpeningHourInfo(
    val temporaryClosed: Boolean,
    val openDescription: String?,
    val closedDescription: String?,
    val openSeasons: List<PoiDetailOpeningHourSeasonInfo>?,
    val closedSeasons: List<PoiDetailOpeningHourSeasonInfo>?
) : Serializable {
    /**
     * Returns the start of the first listed range on the nearest later day that has any hours. The
     * given date itself is never checked, and conflict days are skipped because they carry no
     * hours.
     */
    fun getNextOpenDateTime(date: LocalDate): LocalDateTime? {
        val lastSeasonDate = this.openSeasons?.map { season -> season.period.endDate }?.maxOrNull()
        var currentDate: LocalDate = date.plusDays(1)
        // Days are checked from the day after date up to and including the latest end date
        // of any open season; without open seasons the result is null.
        while (lastSeasonDate != null && !currentDate.isAfter(lastSeasonDate)) {
            getOpenTimeRanges(currentDate).openingHours?.firstOrNull()?.let { timeRange ->
                return currentDate.atTime(timeRange.startTime)
            }
            currentDate = currentDate.plusDays(1)
        }
        return null
    }

    /**
     * When previousDayConsidered is true, the method calls itself once for the day before with
     * false, so overnight hours are carried across at most one midnight and the recursion ends
     * there.
     */
    fun getOpenTimeRanges(date: LocalDate, previousDayConsidered: Boolean = true): OpenTimeRangeResult {
        val openingDay = OpeningHourDay.fromDayOfWeek(date.dayOfWeek)

        // Sonderfall zwischen verschiedenen Tagen
        val previousDayTimeRanges = if (previousDayConsidered) {
            val previousDay = date.minusDays(1)
            // On the previous day, it takes the first range whose end, computed for that day,
            // falls on date, and keeps only its minutes on date. The holiday flag carries over
            // only if more than one such minute exists and the previous day was itself flagged.
            getOpenTimeRanges(previousDay, false).let { rangeResult ->
                val affectedByHolidays = rangeResult.openingHours?.firstOrNull { range ->
                    range.endTimeForDate(previousDay).toLocalDate() == date
                }
                    ?.asMinuteList(previousDay)
                    ?.filter { minute -> minute.toLocalDate() == date }
                    ?.toMutableList()
                    ?.let { timeRange ->
                        (timeRange.size > 1) && rangeResult.affectedByHolidays
                    }
                    ?: false
                rangeResult.openingHours?.firstOrNull { range ->
                    range.endTimeForDate(previousDay).toLocalDate() == date
                }?.asMinuteList(previousDay)?.filter { minute -> minute.toLocalDate() == date }
                    ?.toMutableList() to affectedByHolidays
            }
        } else null
        val affectedByHolidays = previousDayTimeRanges?.second ?: false
        val previousDayTimeRanges2 = previousDayTimeRanges?.first

        // Öffnungszeiten gem. Saisondatum und Wochentag rausfiltern
        val filteredOpenSeasonsByDateAndDay = openSeasons?.filter { season ->
            season.period.contains(date) && season.days?.any { day -> day.day == openingDay } ?: false
        } ?: emptyList()

        // Closed seasons are filtered exactly like open ones; their hours are later removed rather
        // than added.
        val filteredClosedSeasonsByDateAndDay = closedSeasons?.filter { season ->
            season.period.contains(date) && season.days?.any { day -> day.day == openingDay } ?: false
        } ?: emptyList()

        // Überprüfen ob an dem Datum eine Saison das Datum mit einem HOLIDAY 'gemappt' hat
        // (getrennt geöffnet oder geschlossen)
        val holidayDateIsAvailable = affectedByHolidays ||
                (this.openSeasons?.any { season ->
                    season.period.contains(date) && season.days?.any { day -> day.day == OpeningHourDay.HOLIDAY } == true
                } == true) || (this.closedSeasons?.any { season ->
                    season.period.contains(date) && season.days?.any { day -> day.day == OpeningHourDay.HOLIDAY } == true
                } == true)

        // A day covered by two or more open seasons, or two or more closed ones, returns CONFLICT
        // with no hours. The holiday check above is true whenever any season covering the date
        // lists a HOLIDAY entry, whatever the weekday.
        return if(
            filteredOpenSeasonsByDateAndDay.size > 1 || filteredClosedSeasonsByDateAndDay.size > 1
        ) {
            OpenTimeRangeResult(
                result = TimeRangeResult.CONFLICT,
                openingHours = null,
                affectedByHolidays = false
            )
        } else {
            val openingTimesOnSpecificDay =
                filteredOpenSeasonsByDateAndDay.firstOrNull()?.days?.firstOrNull { day ->
                    day.day == openingDay
                }
            val closingTimesOnSpecificDay =
                filteredClosedSeasonsByDateAndDay.firstOrNull()?.days?.firstOrNull { day ->
                    day.day == openingDay
                }

            OpenTimeRangeResult(
                result = TimeRangeResult.SUCCESS,
                openingHours = LocalTimeRange.fromMinuteList(
                    mutableListOf<LocalDateTime>().apply {
                        // Carried-over minutes are added only when there are at least two of them.
                        if(previousDayTimeRanges2?.size != null && previousDayTimeRanges2.size > 1) {
                            addAll(previousDayTimeRanges2)
                        }
                        openingTimesOnSpecificDay?.hours?.forEach { hour ->
                            addAll(hour.asMinuteList(date))
                        }
                    }.distinct().toMutableList().apply {
                        // Closed minutes are removed after the open minutes are merged and
                        // deduplicated, so a closed season cuts gaps into the open hours. The
                        // minutes left over are rebuilt into ranges by fromMinuteList.
                        removeAll(mutableListOf<LocalDateTime>().apply {
                            closingTimesOnSpecificDay?.hours?.forEach { hour ->
                                addAll(hour.asMinuteList(date))
                            }
                        }.distinct())
                    }.map { minute -> minute.toLocalTime() }
                ),
                affectedByHolidays = holidayDateIsAvailable
            )
        }
    }

    /**
     * A temporary closure overrides all seasons and reports the current time as the next change.
     * The 60-minute threshold separates OPEN from CLOSING and CLOSED from OPENING; exactly 60
     * minutes counts as CLOSING or OPENING.
     */
    fun getOpeningStatusInfo(currentTime: LocalDateTime): OpeningStatusInfo =
        if(this.temporaryClosed) {
            OpeningStatusInfo(
                status = OpenStatus.TEMPORARY_CLOSED,
                nextChange = currentTime,
                affectedByHolidays = false
            )
        }
        else {
            val date = currentTime.toLocalDate()
            val info = getOpenTimeRanges(date)

            if(info.result == TimeRangeResult.SUCCESS) {
                info.openingHours?.firstOrNull { hour ->
                    hour.contains(currentTime, date)
                }?.let { hour ->
                    val difference = currentTime.until(hour.endTimeForDate(date), ChronoUnit.MINUTES)

                    // For example, at 17:10 in a range ending at 18:00 the difference is 50
                    // minutes, so the status is CLOSING with the change at 18:00.
                    OpeningStatusInfo(
                        status = if (difference > 60) OpenStatus.OPEN else OpenStatus.CLOSING,
                        nextChange = hour.endTimeForDate(date),
                        affectedByHolidays = info.affectedByHolidays
                    )
                } ?: run {
                    (info.openingHours?.firstOrNull { hour ->
                        hour.startTime.isAfter(currentTime.toLocalTime())
                    }?.let { hour ->
                        LocalDateTime.of(date, hour.startTime)
                    } ?: run {
                        // If no range starts later today, the next open day is searched. If none
                        // is found up to the last season's end date, the status is UNKNOWN.
                        getNextOpenDateTime(date)
                    })?.let { dateTime ->
                        val difference = currentTime.until(dateTime, ChronoUnit.MINUTES)

                        OpeningStatusInfo(
                            status = if (difference > 60) OpenStatus.CLOSED else OpenStatus.OPENING,
                            nextChange = dateTime,
                            affectedByHolidays = info.affectedByHolidays
                        )
                    } ?: OpeningStatusInfo(
                        status = OpenStatus.UNKNOWN,
                        nextChange = currentTime,
                        affectedByHolidays = false
                    )
                }
            }
            else {
                // Conflicting seasons today give CONFLICT without searching other days.
                OpeningStatusInfo(
                    status = OpenStatus.CONFLICT,
                    nextChange = currentTime,
                    affectedByHolidays = false
                )
            }
        }
}
