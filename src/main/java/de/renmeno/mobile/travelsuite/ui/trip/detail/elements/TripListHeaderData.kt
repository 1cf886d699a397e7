/*
 * Sticky list header holding string resource ids for its title and subtitle; with no arguments it
 * shows the upcoming-trips header.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import androidx.annotation.StringRes
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.ui.shared.rvsticky.StickyHeaderItem

data class TripListHeaderData(
    @StringRes val titleRes: Int = StringIds.trip_header_upcoming,
    @StringRes val subtitleRes: Int = StringIds.trip_header_upcoming_subtitle,
) : TripsListItem, StickyHeaderItem
