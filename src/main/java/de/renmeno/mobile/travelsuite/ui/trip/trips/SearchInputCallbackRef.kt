/*
 * Function1 adapter for the search-input result; every ActivityResult, whatever its result code,
 * is passed to the fragment unchanged and immediately.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.activity.result.ActivityResult

/** Forwards the activity result to [TripsFragment.searchInputCallback]. */
internal class SearchInputCallbackRef(private val receiver: TripsFragment) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        return receiver.searchInputCallback(result)
    }
}
