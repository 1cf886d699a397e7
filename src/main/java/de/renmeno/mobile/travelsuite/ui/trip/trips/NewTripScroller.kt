package de.renmeno.mobile.travelsuite.ui.trip.trips

import android.view.View
import app.ui.binding.RecyclerScreenBinding
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import kotlin.math.max

/**
 * Scrolls the list to the newly added trip, if any, and clears the pending trip id.
 */
internal class NewTripScroller(private val fragment: TripsFragment): Function1<View, Unit> {
    override fun invoke(view: View) {
        if (fragment.newAddedTripId != null) {
            // A trip that is not in the list gives -1 and a null list gives 0; max() turns -1 into
            // position 0.
            val index = fragment.adapter.items?.indexOfFirst {
                it is TripModelData && it.refId == fragment.newAddedTripId
            } ?: 0
            (fragment.binding as RecyclerScreenBinding).recyclerView.smoothScrollToPosition(max(index, 0))
            // Cleared so the scroll runs once for each added trip.
            fragment.newAddedTripId = null
        }
    }
}
