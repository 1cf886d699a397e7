/*
 * Adapts editTripsCallback to Function1<ActivityResult, Unit>; this object keeps a strong
 * reference to the fragment and adds no result-code checks.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.activity.result.ActivityResult

/** Forwards the activity result to [TripsFragment.editTripsCallback]. */
internal class EditTripsCallbackRef(private val receiver: TripsFragment) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        return receiver.editTripsCallback(result)
    }
}
