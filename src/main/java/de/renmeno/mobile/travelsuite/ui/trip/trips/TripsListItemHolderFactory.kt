/*
 * Builds the full-size trip card for the trips list and connects it to the fragment. It inflates
 * the card layout and requires four child views: the card container, the content, the headline and
 * the embedded gallery. These views and the card root form the binding for the view holder, whose
 * callbacks are then routed to the fragment's trip options and trip details. A missing view ends
 * construction with an exception naming its ID.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TripListItemBinding
import com.google.android.material.card.MaterialCardView
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemContent
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripsListItemVH
import app.resources3.LayoutIds
import app.resources3.ViewIds
import androidx.viewbinding.ViewBindings

internal class TripsListItemHolderFactory(viewType: Class<*>, private val fragment: TripsFragment) :
    ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The row is inflated with a parent for layout params but is not attached, because the
        // RecyclerView adds item views itself.
        val root = inflater.inflate(LayoutIds.element_trip_list_item, parent, false)

        // id holds the first view that could not be found
        var id = ViewIds.cardContainer
        // The lookups run in a fixed order: container, content, headline, gallery. Each is only
        // tried when the one before it was found.
        val cardContainer = ViewBindings.findChildViewById(root, id) as ConstraintLayout?
        if (cardContainer != null) {
            id = ViewIds.content
            val content = ViewBindings.findChildViewById(root, id) as TripListItemContent?
            if (content != null) {
                id = ViewIds.tvTripHeadline
                val tvTripHeadline = ViewBindings.findChildViewById(root, id) as AppCompatTextView?
                if (tvTripHeadline != null) {
                    id = ViewIds.uiGallery
                    val uiGallery = ViewBindings.findChildViewById(root, id) as GalleryEmbedded?
                    if (uiGallery != null) {
                        // The layout root must be a MaterialCardView, and the container inside it
                        // a ConstraintLayout. A different root type throws a ClassCastException
                        // here.
                        val binding = TripListItemBinding(
                            root as MaterialCardView,
                            cardContainer,
                            content,
                            tvTripHeadline,
                            uiGallery,
                        )

                        // The callbacks are assigned right after construction. The more-info tap
                        // opens the trip options, and a tap on the trip opens its details, both on
                        // the fragment given to this factory.
                        return asBaseViewHolder(TripsListItemVH(binding).also {
                            it.moreInfoClickCallback = { trip -> fragment.showTripOptions(trip) }
                            it.tripClickCallback = fragment::openTripDetails
                        })
                    }
                }
            }
        }
        // For example, if the container and content are found but the headline is missing, id is
        // ViewIds.tvTripHeadline and the gallery is never looked up.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
