/*
 * Builds the online-trips hint row. It inflates the hint layout and confirms that both of its text
 * views exist, then wraps the ConstraintLayout root in a panel binding for the view holder. If
 * either text view is absent, it fails immediately with an exception that names the missing ID.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ConstraintPanelBinding
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.OnlineTripsHintVH
import app.resources3.LayoutIds
import app.resources3.ViewIds
import androidx.viewbinding.ViewBindings

internal class OnlineTripsHintHolderFactory(viewType: Class<*>) : ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The row is inflated with a parent for layout params but is not attached, because the
        // RecyclerView adds item views itself.
        val root = inflater.inflate(LayoutIds.item_online_trips_hint, parent, false)

        // The text views are only checked for presence, the binding keeps just the root
        var id = ViewIds.description
        // The description is checked before the title, so id always names the view whose lookup
        // failed last.
        if (ViewBindings.findChildViewById(root, id) as AppCompatTextView? != null) {
            id = ViewIds.title
            if (ViewBindings.findChildViewById(root, id) as AppCompatTextView? != null) {
                // The layout root must be a ConstraintLayout, otherwise this cast throws a
                // ClassCastException.
                val binding = ConstraintPanelBinding(root as ConstraintLayout)

                return asBaseViewHolder(OnlineTripsHintVH(binding))
            }
        }
        // For example, if the description is found but the title is not, id now holds
        // ViewIds.title and the message names that resource.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
