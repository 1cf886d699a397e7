/*
 * Bundles a TimeRangeResult with the optional opening time ranges behind it and whether holidays
 * affected it.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalTimeRange

data class OpenTimeRangeResult(
    val result: TimeRangeResult,
    val openingHours: List<LocalTimeRange>?,
    val affectedByHolidays: Boolean
)
