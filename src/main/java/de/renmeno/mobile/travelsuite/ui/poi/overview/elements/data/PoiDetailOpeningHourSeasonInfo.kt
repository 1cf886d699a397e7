/*
 * Holds one open or closed season, with its date period and its hours per weekday, and orders
 * seasons by when their period starts.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.util.time.LocalDateRange
import java.io.Serializable

data class PoiDetailOpeningHourSeasonInfo(
    val description: String?,
    val additionalInformation: String?,
    val open: Boolean,
    val period: LocalDateRange,
    val days: List<PoiDetailOpeningHourDayInfo>?
) : Comparable<PoiDetailOpeningHourSeasonInfo>, Serializable {
    /**
     * Only this period's repeatsYearly flag picks the rule. If it is set, the start days of year
     * are compared, so 1 March sorts before 1 June; otherwise the full start dates are compared.
     * Equal starts give 0.
     */
    override fun compareTo(other: PoiDetailOpeningHourSeasonInfo): Int = when {
        this.period.repeatsYearly -> {
            when {
                this.period.startDate.dayOfYear < other.period.startDate.dayOfYear -> -1
                this.period.startDate.dayOfYear == other.period.startDate.dayOfYear -> 0
                else -> 1
            }
        }
        else -> {
            when {
                this.period.startDate < other.period.startDate -> -1
                this.period.startDate == other.period.startDate -> 0
                else -> 1
            }
        }
    }
}
