/*
 * Lets the trip-detail result handler be passed as a Function1 value; it holds the fragment
 * strongly and forwards each result unchanged.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.activity.result.ActivityResult

/** Forwards the activity result to [TripsFragment.tripDetailCallback]. */
internal class TripDetailCallbackRef(private val receiver: TripsFragment) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        return receiver.tripDetailCallback(result)
    }
}
