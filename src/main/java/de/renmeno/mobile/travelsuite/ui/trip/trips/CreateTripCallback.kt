/*
 * Adapts TripsFragment.createTrip into a no-argument function that can be called where a () ->
 * Unit is expected.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

internal class CreateTripCallback(private val receiver: TripsFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.createTrip()
    }
}
