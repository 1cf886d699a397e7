/*
 * Holds one day's opening time ranges; hours is a var so the list can be replaced after
 * construction.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalTimeRange

data class PoiDetailOpeningHourDayInfo(
    val day: OpeningHourDay,
    var hours: List<LocalTimeRange>
)
