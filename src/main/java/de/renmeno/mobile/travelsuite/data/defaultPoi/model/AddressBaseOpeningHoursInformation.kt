/*
 * Maps parsed opening-hours data into the detail model shown for a POI, grouping time intervals by
 * weekday and wrapping them in open and closed seasons. Open and closed definitions go through the
 * same steps, differing only in which list receives the season and in the open flag. Descriptions
 * and additional information are passed through localized() before use, and the result is null
 * when the opening-hours object itself is absent.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourDayInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourSeasonInfo
import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalDateRange
import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalTimeRange
import localization.localized
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Kept from removal by code shrinking and given a Moshi adapter; the JSON holds a single nullable
 * openingHoursInformation object.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AddressBaseOpeningHoursInformation(
    @Json(name = "openingHoursInformation") val openingHoursInformation: OpeningHoursInformation?
) {
    /**
     * Returns null when openingHoursInformation is null; otherwise the code below always yields an
     * info, with empty season lists when no definitions exist.
     */
    fun toPoiDetailOpeningHourInfo() = openingHoursInformation?.let { poiDetailOpeningHourInfo ->

        val openingHourSeasonInfos = arrayListOf<PoiDetailOpeningHourSeasonInfo>()
        val closedHourSeasonInfos = arrayListOf<PoiDetailOpeningHourSeasonInfo>()

        openingHoursInformation.openingHourDefinitions?.forEach { openingHourDefinition ->
            val openingHourDayInfos = arrayListOf<PoiDetailOpeningHourDayInfo>()

            // Intervals lacking a start or end time are dropped here, which is what keeps the !!
            // below from throwing. Intervals are grouped by day: for example Monday 09:00–12:00
            // then Monday 14:00–18:00 give one Monday entry with both ranges in input order, and
            // days keep the order of their first interval.
            openingHourDefinition.timeIntervals?.filter { it.timeFrom != null && it.timeTo != null }?.forEach { timeIntervalDefinition ->
                val existingOpeningHourDayInfo = openingHourDayInfos.find { it.day == timeIntervalDefinition.day.day }
                if (existingOpeningHourDayInfo != null) {
                    // The day's list is copied, extended and assigned back instead of being
                    // changed in place.
                    val hours = existingOpeningHourDayInfo.hours.toMutableList()
                    hours.add(LocalTimeRange(startTime = timeIntervalDefinition.timeFrom!!, endTime = timeIntervalDefinition.timeTo!!))
                    existingOpeningHourDayInfo.hours = hours
                } else {
                    openingHourDayInfos.add(
                        PoiDetailOpeningHourDayInfo(timeIntervalDefinition.day.day, listOf(LocalTimeRange(startTime = timeIntervalDefinition.timeFrom!!, endTime = timeIntervalDefinition.timeTo!!)))
                    )
                }
            }

            // A season is recorded only when both dateFrom and dateTo are present; a definition
            // missing either loses the day entries built above. Only yearly == true makes the
            // range repeat; null counts as false.
            openingHourDefinition.dateFrom?.also { startDate ->
                openingHourDefinition.dateTo?.also { endDate ->
                    openingHourSeasonInfos.add(
                        PoiDetailOpeningHourSeasonInfo(
                            description = openingHourDefinition.description?.localized(),
                            additionalInformation = openingHourDefinition.additionalInformation?.localized(),
                            open = true,
                            period = LocalDateRange(startDate, endDate, repeatsYearly = openingHourDefinition.yearly == true),
                            days = openingHourDayInfos
                        )
                    )
                }
            }
        }

        // Same grouping as the opening definitions; closed seasons differ only in
        // open being false.
        openingHoursInformation.closedHourDefinitions?.forEach { closedHourDefinition ->
            val closedHourDayInfos = arrayListOf<PoiDetailOpeningHourDayInfo>()

            closedHourDefinition.timeIntervals?.filter { it.timeFrom != null && it.timeTo != null }?.forEach { timeIntervalDefinition ->
                val existingClosedHourDayInfo = closedHourDayInfos.find { it.day == timeIntervalDefinition.day.day }
                if (existingClosedHourDayInfo != null) {
                    val hours = existingClosedHourDayInfo.hours.toMutableList()
                    hours.add(LocalTimeRange(startTime = timeIntervalDefinition.timeFrom!!, endTime = timeIntervalDefinition.timeTo!!))
                    existingClosedHourDayInfo.hours = hours
                } else {
                    closedHourDayInfos.add(
                        PoiDetailOpeningHourDayInfo(timeIntervalDefinition.day.day, listOf(LocalTimeRange(startTime = timeIntervalDefinition.timeFrom!!, endTime = timeIntervalDefinition.timeTo!!)))
                    )
                }
            }

            // Same date rule as for open seasons: without both dates the closed day entries are
            // discarded.
            closedHourDefinition.dateFrom?.also { startDate ->
                closedHourDefinition.dateTo?.also { endDate ->
                    closedHourSeasonInfos.add(
                        PoiDetailOpeningHourSeasonInfo(
                            description = closedHourDefinition.description?.localized(),
                            additionalInformation = closedHourDefinition.additionalInformation?.localized(),
                            open = false,
                            period = LocalDateRange(startDate, endDate, repeatsYearly = closedHourDefinition.yearly == true),
                            days = closedHourDayInfos
                        )
                    )
                }
            }
        }

        // Open and closed seasons keep the order of their definitions in the input.
        PoiDetailOpeningHourInfo(
            temporaryClosed = openingHoursInformation.temporarilyClosed,
            openDescription = openingHoursInformation.openingHourDescription?.localized(),
            closedDescription = openingHoursInformation.closedHourDescription?.localized(),
            openSeasons = openingHourSeasonInfos,
            closedSeasons = closedHourSeasonInfos
        )
    }
}
