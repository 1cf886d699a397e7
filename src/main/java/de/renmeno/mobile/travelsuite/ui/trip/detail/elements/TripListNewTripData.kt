package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.diff.ItemDiffCallback

/**
 * Placeholder item for adding a new trip.
 *
 */
class TripListNewTripData : TripsListItem {
    /**
     * Any two placeholders count as the same item, since the class holds no state.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is TripListNewTripData
    }
}
