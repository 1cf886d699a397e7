/*
 * Builds the header row of the trips list. It inflates the header layout, requires both its
 * subtitle and title text views, and wraps them with the ConstraintLayout root in a two-text
 * binding for the header view holder. If either text view is absent, it throws with the ID of the
 * first one that is missing.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TwoTextBinding
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripsListHeaderVH
import app.resources3.LayoutIds
import app.resources3.ViewIds
import androidx.viewbinding.ViewBindings

internal class TripsListHeaderHolderFactory(viewType: Class<*>) : ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The row is inflated with a parent so it gets layout params, but it is left unattached
        // for the RecyclerView to add.
        val root = inflater.inflate(LayoutIds.element_trip_list_header, parent, false)

        // id holds the first view that could not be found
        var id = ViewIds.tvHeaderSubtitle
        // The subtitle is checked first, so if both text views are missing the error names the
        // subtitle.
        val tvHeaderSubtitle = ViewBindings.findChildViewById(root, id) as AppCompatTextView?
        if (tvHeaderSubtitle != null) {
            id = ViewIds.tvHeaderTitle
            val tvHeaderTitle = ViewBindings.findChildViewById(root, id) as AppCompatTextView?
            if (tvHeaderTitle != null) {
                // Arguments go in as root, subtitle, then title, the same order in which the views
                // were looked up.
                val binding = TwoTextBinding(
                    root as ConstraintLayout,
                    tvHeaderSubtitle,
                    tvHeaderTitle
                )

                return asBaseViewHolder(TripsListHeaderVH(binding))
            }
        }
        // Only reached after a failed lookup, and id holds the ID of the view that was not found.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
