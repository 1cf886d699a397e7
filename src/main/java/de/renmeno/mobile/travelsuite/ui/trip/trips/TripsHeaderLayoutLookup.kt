package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.resources3.LayoutIds

/**
 * Returns the header layout for any position.
 */
internal object TripsHeaderLayoutLookup : Function1<Int, Int> {
    /**
     * p1 is never read, so every row maps to this one layout.
     */
    override fun invoke(p1: Int): Int {
        return LayoutIds.element_trip_list_header
    }
}
