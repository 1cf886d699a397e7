/*
 * Builds the view holder for the new-trip row: it inflates the layout without attaching it, binds
 * the new-trip button by hand into ElementTripListNewItemBinding, and wraps the result in a
 * TripsListNewTripVH given a NewTripClickAction tied to the fragment.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.ElementTripListNewItemBinding
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripsListNewTripVH
import app.resources3.LayoutIds
import app.resources3.ViewIds
import androidx.viewbinding.ViewBindings

class NewTripViewHolderFactory(dataClass: Class<*>, val fragment: TripsFragment)
    : ViewHolderFactory(dataClass) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches rows itself; parent is passed
        // only so layout params resolve.
        val elementLayer =
            layoutInflater.inflate(
                LayoutIds.element_trip_list_new_item,
                parent,
                false
            )
        val buttonId = ViewIds.uiNewTripButton
        // A missing button fails at once, with the resource name in the message, rather than later
        // with a bare null.
        val newTripAdButton = ViewBindings.findChildViewById<AdacButton>(elementLayer, buttonId)
            ?: throw NullPointerException(
                "Missing required view with ID: ${elementLayer.resources.getResourceName(buttonId)}")
        // The cast requires the layout root to be a FrameLayout; any other root throws
        // ClassCastException here.
        val layoutBinding = ElementTripListNewItemBinding(
            elementLayer as FrameLayout,
            newTripAdButton
        )
        val clickAction = NewTripClickAction(fragment)
        return asBaseViewHolder(TripsListNewTripVH(layoutBinding, clickAction))
    }
}
