package de.renmeno.mobile.travelsuite.ui.trip.trips

/**
 * The new-trip row's tap: it starts creating a trip, as the add button does.
 */
class NewTripClickAction(private val fragment: TripsFragment) : () -> Unit {
    override fun invoke() {
        fragment.createTrip()
    }
}
