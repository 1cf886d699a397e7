/*
 * On a view click, asks the fragment's coachmarkManager for the trip-detail coachmark trigger,
 * passing a lambda that calls fragment.showCoachmark, then hands that trigger back to the manager.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import android.view.View
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger

internal class TripCoachmarkClick(private val fragment: TripsFragment) : Function1<View, Unit> {
    /**
     * The clicked view is not read; only the fragment's state is used.
     */
    override fun invoke(view: View) {
        val coachmarkTrigger: CoachmarkTrigger = fragment.coachmarkManager.getDefinedCoachmarkTrigger(
            DefinedCoachmarkTrigger.TRIP_DETAIL_COACHMARK,
            {
                fragment.showCoachmark()
            }
        )
        fragment.coachmarkManager.triggerCoachmark(coachmarkTrigger)
    }

}
