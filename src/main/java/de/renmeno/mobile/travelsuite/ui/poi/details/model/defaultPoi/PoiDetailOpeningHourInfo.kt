/*
 * Works out whether a point of interest is open at a given moment from its seasonal open and
 * closed hours. getOpeningStatusInfo gets today's ranges from getOpenTimeRanges, which splits the
 * matching season's hours into minutes, adds yesterday's minutes that run into today, removes
 * closed-season minutes and rebuilds ranges. If the moment falls in no range, it looks for a later
 * range today, then for a later day through getNextOpenDateTime.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpenStatus
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo
import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalTimeRange

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

data class PoiDetailOpeningHourInfo(
    private val temporaryClosed: Boolean,
    val openDescription: String?,
    val closedDescription: String?,
    val openSeasons: List<PoiDetailOpeningHourSeasonInfo>?,
    val closedSeasons: List<PoiDetailOpeningHourSeasonInfo>?)
{
    /**
     * Returns CONFLICT with no hours when more than one open or closed season matches the date;
     * otherwise SUCCESS with the merged ranges.
     */
    private fun getOpenTimeRanges(currentDate: LocalDate, includeYesterday: Boolean = true): OpenTimeRangeResult
    {
        //For every range also check if the Range from yesterday ends today
        var yesterdayTimeRange: LocalTimeRange? = null
        var yesterdayTimeRanges: ArrayList<LocalDateTime>? = null
        var yesterdayTimeRangeAffectedByHolidays = false

        if(includeYesterday)
        {
            val yesterday = currentDate.plusDays(-1)
            // Passing false stops the recursion one day back. If yesterday conflicts, its hours
            // are null, so nothing carries over.
            val yesterdayResult = getOpenTimeRanges(yesterday, false)
            yesterdayTimeRange = yesterdayResult.openingHours?.firstOrNull { it.endTimeForDate(yesterday).toLocalDate() == currentDate }
            yesterdayTimeRanges = yesterdayTimeRange?.asMinuteList(yesterday)?.filterTo(ArrayList()) {it.toLocalDate() == currentDate}
            // Yesterday's holiday flag carries over only when more than one of its minutes falls
            // on today.
            yesterdayTimeRangeAffectedByHolidays = yesterdayTimeRanges != null && yesterdayTimeRanges.size > 1 && yesterdayResult.affectedByHolidays
        }

        val currentOpenDay = OpeningHourDay.fromDayOfWeek(currentDate.dayOfWeek)

        // A season matches only if its period contains the date and it lists an entry for today's
        // weekday.
        val currentOpenSeasons = this.openSeasons?.filter { it.period.contains(currentDate) && it.days?.any { day -> day.day == currentOpenDay } == true } ?: listOf()
        val currentClosedSeasons = this.closedSeasons?.filter { it.period.contains(currentDate) && it.days?.any { day -> day.day == currentOpenDay } == true } ?: listOf()

        // Set if any season covering the date lists a HOLIDAY entry, whatever today's weekday is.
        val affectedByHolidays = yesterdayTimeRangeAffectedByHolidays || (openSeasons.orEmpty() + closedSeasons.orEmpty()).any { it.period.contains(currentDate) && it.days?.any { it.day == OpeningHourDay.HOLIDAY } == true }

        //More than one matching open or closed season for this day is a conflict
        if(currentOpenSeasons.size > 1 || currentClosedSeasons.size > 1) return OpenTimeRangeResult(TimeRangeResult.CONFLICT, null, false)

        val closeRanges = currentClosedSeasons.firstOrNull()?.days?.firstOrNull { it.day == currentOpenDay }?.hours
        val openRanges = currentOpenSeasons.firstOrNull()?.days?.firstOrNull { it.day == currentOpenDay }?.hours

        //Every range is split into its minutes so overlapping ranges can be added up
        val openRangesSeconds = arrayListOf<LocalDateTime>()
        // A carry-over of a single minute is not added.
        if(yesterdayTimeRanges != null && yesterdayTimeRanges.size > 1) openRangesSeconds.addAll(yesterdayTimeRanges)

        //Add all minutes from all open ranges
        openRanges?.let { ranges ->
            ranges.forEach { timeRange ->
                openRangesSeconds.addAll(timeRange.asMinuteList(currentDate))
            }
        }

        // Overlapping ranges and yesterday's carry-over can yield the same minute twice, so
        // duplicates are dropped before subtraction.
        val distinctRanges = openRangesSeconds.distinct().toMutableList()

        //Remove exceptions
        if(closeRanges != null)
        {
            val closeRangesSeconds = arrayListOf<LocalDateTime>()

            closeRanges.forEach { timeRange ->
                closeRangesSeconds.addAll(timeRange.asMinuteList(currentDate))
            }

            // Closed-season minutes are cut out of the open minutes, so a closed season acts as an
            // exception to open hours.
            distinctRanges.removeAll(closeRangesSeconds.distinct())
        }

        val times = distinctRanges.map { it.toLocalTime() }
        return OpenTimeRangeResult(TimeRangeResult.SUCCESS, LocalTimeRange.fromMinuteList(times), affectedByHolidays)
    }

    private fun getNextOpenDateTime(startDate: LocalDate): LocalDateTime?
    {
        // Searching ends at the latest end date of any open season. Without open seasons the
        // result is null.
        val lastDate = this.openSeasons?.map { it.period.endDate }?.maxOrNull()
        lastDate?.let {
            var currentDate = startDate.plusDays(1)

            // Checks days from the day after startDate up to, but not including, that end date.
            while (currentDate.isBefore(it))
            {
                val rangeResult = getOpenTimeRanges(currentDate)
                val range = rangeResult.openingHours?.firstOrNull()

                if(range != null)
                {
                    //Found next open date
                    return LocalDateTime.of(currentDate, range.startTime)
                }

                currentDate = currentDate.plusDays(1)
            }
        }

        return null
    }

    fun getOpeningStatusInfo(currentTime: LocalDateTime): OpeningStatusInfo {
        // Temporary closure wins before any season is looked at.
        if (this.temporaryClosed) return OpeningStatusInfo(OpenStatus.TEMPORARY_CLOSED, currentTime, false)

        val currentDate = currentTime.toLocalDate()

        val openTimeRanges = getOpenTimeRanges(currentDate)

        if (openTimeRanges.result == TimeRangeResult.SUCCESS)
        {
            val range = openTimeRanges.openingHours?.firstOrNull { it.contains(currentTime, currentDate) }

            if (range != null)
            {
                val endDateTime = range.endTimeForDate(currentDate)
                // Example: closing at 18:00. At 16:30 there are 90 minutes left, so the status is
                // OPEN. At 17:30 there are 30 minutes left, so it is CLOSING. Exactly 60 minutes
                // also gives CLOSING.
                val status = if (currentTime.until(endDateTime, ChronoUnit.MINUTES) > 60)
                    OpenStatus.OPEN
                else
                    OpenStatus.CLOSING
                return OpeningStatusInfo(status, endDateTime, openTimeRanges.affectedByHolidays)
            }
            else
            {
                //Find the first range after current time or the next open datetime
                val nextOpenDateTime: LocalDateTime? =
                    //Find first range on the current date
                    openTimeRanges.openingHours?.firstOrNull { it.startTime > currentTime.toLocalTime() }?.startTime?.let {
                        // Only a range that starts later on the same date counts. If there is
                        // none, the elvis falls through to later days.
                        LocalDateTime.of(currentDate, it)
                    } ?:

                    //Current date has no ranges left
                    //Find next open date
                    getNextOpenDateTime(currentDate)

                if (nextOpenDateTime != null)
                {
                    // Example: next opening at 09:00. At 08:15 that is 45 minutes away, so the
                    // status is OPENING. At 07:00 it is CLOSED.
                    val status = if (currentTime.until(nextOpenDateTime, ChronoUnit.MINUTES) <= 60)
                        OpenStatus.OPENING
                    else
                        OpenStatus.CLOSED

                    return OpeningStatusInfo(status, nextOpenDateTime, openTimeRanges.affectedByHolidays)
                } else
                {
                    // With no opening found anywhere, the status is UNKNOWN and the time echoes
                    // the input.
                    return OpeningStatusInfo(OpenStatus.UNKNOWN, currentTime, false)
                }
            }
        }
        else
        {
            return OpeningStatusInfo(OpenStatus.CONFLICT, currentTime, false)
        }
    }
}
