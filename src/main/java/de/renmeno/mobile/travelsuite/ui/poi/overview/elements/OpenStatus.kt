/*
 * Opening-hours states, each pairing a color resource with a string resource for its label.
 * OpeningHoursInfo reads both values to render the status text.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import app.resources3.StringIds
import app.resources6.ColorIds

enum class OpenStatus(val statusColor: Int, val statusString: Int) {
    OPEN(
        statusColor = ColorIds.open_green,
        statusString = StringIds.poiInfo_openingHours_kind_description_open
    ),
    /**
     * OPENING and CLOSING share one color resource, marking the states between open and closed.
     */
    OPENING(
        statusColor = ColorIds.in_between_yellow,
        statusString = StringIds.poiInfo_openingHours_kind_description_openingSoon
    ),

    CLOSING(
        statusColor = ColorIds.in_between_yellow,
        statusString = StringIds.poiInfo_openingHours_kind_description_closingSoon
    ),

    /**
     * TEMPORARY_CLOSED, CLOSED, UNKNOWN and CONFLICT all use the same color resource. Only their
     * label strings tell them apart.
     */
    TEMPORARY_CLOSED(
        statusColor = ColorIds.closed_red,
        statusString = StringIds.poiInfo_openingHours_kind_description_temporary_closed
    ),

    CLOSED(
        statusColor = ColorIds.closed_red,
        statusString = StringIds.poiInfo_openingHours_kind_description_closed
    ),
    UNKNOWN(
        statusColor = ColorIds.closed_red,
        statusString = StringIds.poiInfo_openingHours_kind_description_unknown
    ),

    CONFLICT(
        statusColor = ColorIds.closed_red,
        statusString = StringIds.poiInfo_openingHours_kind_description_conflict
    );

    /**
     * Internal, so the constant can be used anywhere in this module but not outside it.
     */
    internal companion object {
        const val MINUTE_THRESHOLD = 60
    }
}
