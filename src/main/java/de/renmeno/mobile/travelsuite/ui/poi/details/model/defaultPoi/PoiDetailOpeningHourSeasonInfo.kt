package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalDateRange

data class PoiDetailOpeningHourSeasonInfo(
    val description: String?,
    val additionalInformation: String?,
    val open: Boolean,
    val period: LocalDateRange,
    val days: List<PoiDetailOpeningHourDayInfo>?): Comparable<PoiDetailOpeningHourSeasonInfo>
{
    /**
     * Only this period's repeatsYearly chooses the branch. A yearly period compares its start with
     * the other's start epoch day. Otherwise the start dates are compared.
     */
    override fun compareTo(other: PoiDetailOpeningHourSeasonInfo): Int
    {
        if(period.repeatsYearly)
        {
            if(period.startDate.toEpochDay() < other.period.startDate.toEpochDay()) return -1
            if(period.startDate.toEpochDay() == other.period.startDate.toEpochDay()) return 0

            return 1
        }
        else
        {
            if(period.startDate < other.period.startDate) return -1
            if(period.startDate == other.period.startDate) return 0

            return 1
        }
    }
}
