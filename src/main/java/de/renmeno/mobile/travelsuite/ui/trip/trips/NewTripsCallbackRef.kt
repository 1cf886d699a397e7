/*
 * Gives the new-trip result handling the shape Function1<ActivityResult, Unit>; each result
 * reaches newTripsCallback unchanged, with no result-code filtering.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.activity.result.ActivityResult

/** Forwards the activity result to [TripsFragment.newTripsCallback]. */
internal class NewTripsCallbackRef(private val receiver: TripsFragment) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        return receiver.newTripsCallback(result)
    }
}
