package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.resources3.LayoutIds

/**
 * Returns the header layout for any position.
 */
internal object TripsHeaderLayoutLookup : Function1<Int, Int> {
    /**
     * position is never read, so every row maps to this one layout.
     */
    override fun invoke(position: Int): Int {
        return LayoutIds.element_trip_list_header
    }
}
