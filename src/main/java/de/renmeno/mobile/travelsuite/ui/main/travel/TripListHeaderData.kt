/*
 * Sticky header row for the trip list, carrying a string resource id that defaults to the past
 * trips header text.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel

import androidx.annotation.StringRes

import de.renmeno.mobile.travelsuite.ui.shared.rvsticky.StickyHeaderItem
import de.renmeno.tourset.R

data class TripListHeaderData(@StringRes val textRes: Int=R.string.trip_header_past) : StickyHeaderItem
