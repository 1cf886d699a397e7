/*
 * Bundles a time-range result with optional opening hours and a flag for holiday effects.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.util.time.LocalTimeRange

data class OpenTimeRangeResult(
    val result: TimeRangeResult,
    val openingHours: List<LocalTimeRange>?,
    val affectedByHolidays: Boolean
)
