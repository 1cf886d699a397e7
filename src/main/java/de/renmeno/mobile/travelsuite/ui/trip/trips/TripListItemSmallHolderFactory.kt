/*
 * Builds the compact trip row and binds it to the trips fragment. It inflates the small item
 * layout, looks up the content view and the embedded gallery, and wraps them with the
 * ConstraintLayout root. The view holder's callbacks are then wired to the fragment's trip
 * actions. A missing child view stops construction with an exception naming its ID.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ElementTripListItemSmallBinding
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemContent
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemSmallVH
import app.resources3.LayoutIds
import app.resources3.ViewIds
import androidx.viewbinding.ViewBindings

internal class TripListItemSmallHolderFactory(viewType: Class<*>, private val fragment: TripsFragment) :
    ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The row is inflated with a parent but not attached, because the RecyclerView attaches
        // item views when it lays them out.
        val root = inflater.inflate(LayoutIds.element_trip_list_item_small, parent, false)

        // id holds the first view that could not be found
        var id = ViewIds.content
        // Content is looked up before the gallery, so if both are missing the error names content.
        val content = ViewBindings.findChildViewById(root, id) as TripListItemContent?
        if (content != null) {
            id = ViewIds.uiGallery
            val uiGallery = ViewBindings.findChildViewById(root, id) as GalleryEmbedded?
            if (uiGallery != null) {
                // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
                // a ClassCastException.
                val binding = ElementTripListItemSmallBinding(
                    root as ConstraintLayout,
                    content,
                    uiGallery,
                )

                // The callbacks are set right after construction. The more-info tap passes the
                // trip to showTripOptions, and a trip tap goes to openTripDetails on the fragment
                // given to this factory.
                return asBaseViewHolder(TripListItemSmallVH(binding).also {
                    it.moreInfoClickCallback = { trip -> fragment.showTripOptions(trip) }
                    it.tripClickCallback = fragment::openTripDetails
                })
            }
        }
        // Only reached when a lookup returned null, and id is then that view's ID.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
