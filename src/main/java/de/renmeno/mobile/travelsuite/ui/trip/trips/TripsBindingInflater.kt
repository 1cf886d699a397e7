/*
 * Inflates the main trips screen into a RecyclerScreenBinding and follows the usual
 * inflate(inflater, parent, attachToRoot) function shape, so it can be passed wherever that shape
 * is expected. It checks for the add-trip button, the trips list and the toolbar in that order. It
 * returns the binding only when all three are present, and otherwise throws with the missing ID.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerScreenBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar
import app.resources3.LayoutIds
import app.resources3.ViewIds
import androidx.viewbinding.ViewBindings

internal object TripsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RecyclerScreenBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): RecyclerScreenBinding {
        // The layout is always inflated unattached, and attachment is handled separately on the
        // next line.
        val root = inflater.inflate(LayoutIds.fragment_main_trips, parent, false)
        // A true attachToRoot with a null parent throws at the !! operator.
        if (attachToRoot) parent!!.addView(root)
        // id holds the first view that could not be found
        var id = ViewIds.fabAddTrip
        val fabAdd = ViewBindings.findChildViewById(root, id) as FloatingActionButton?
        if (fabAdd != null) {
            // The root must be a CoordinatorLayout, otherwise this cast throws a
            // ClassCastException before the list or toolbar lookups run.
            val coordinatorRoot = root as CoordinatorLayout
            id = ViewIds.rvTrips
            val tripsRecyclerView = ViewBindings.findChildViewById(root, id) as RecyclerView?
            if (tripsRecyclerView != null) {
                id = ViewIds.toolbar
                val toolbar = ViewBindings.findChildViewById(root, id) as MainToolbar?
                if (toolbar != null) {
                    // The coordinator root is passed twice, once as the binding root and once as a
                    // separate layout field.
                    return RecyclerScreenBinding(
                        coordinatorRoot,
                        fabAdd,
                        coordinatorRoot,
                        tripsRecyclerView,
                        toolbar,
                    )
                }
            }
        }
        // For example, if the button and the list are found but the toolbar is not, id is
        // ViewIds.toolbar and the message names it.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
