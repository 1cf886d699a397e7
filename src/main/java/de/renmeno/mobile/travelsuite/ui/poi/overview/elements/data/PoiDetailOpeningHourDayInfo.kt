/*
 * Serializable opening hours for one day as time ranges; hours is reassignable after construction.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.util.time.LocalTimeRange
import java.io.Serializable

data class PoiDetailOpeningHourDayInfo(val day: OpeningHourDay, var hours: List<LocalTimeRange>) : Serializable
