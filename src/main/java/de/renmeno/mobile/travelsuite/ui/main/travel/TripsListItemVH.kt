/*
 * View holder for a single trip card. A full bind fills the headline, title, date, offline status
 * icon and a one-image gallery, and wires clicks to two callbacks the adapter can assign. The
 * payload bind swaps only the offline icon. getPayload picks this path when two trips compare
 * equal but their offlineDiff values differ. Every bind stores the item in data, so the click
 * listeners always report the most recently bound trip.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.tourset.R as TourR

class TripsListItemVH(val parent: ViewGroup) : TypedViewHolder<TripModelData>(TourR.layout.element_trip_list_item, parent) {

    /**
     * Read by the click listeners at click time, so they stay correct after payload-only rebinds
     * that do not reattach the listeners.
     */
    private var data: TripModelData? = null

    /**
     * Nothing happens on a click while this is null.
     */
    var moreInfoClickCallback: ((TripModelData) -> Unit)? = null
    var tripClickCallback: ((View, TripModelData) -> Unit)? = null

    // Partial rebind when only the offline state of an otherwise equal trip changed
    override fun getPayload(oldItem: TripModelData, newItem: TripModelData): String? {
        // The copies are compared with the data class equals. The payload is returned only when
        // that comparison holds and offlineDiff differs; otherwise null means no partial payload.
        return when (oldItem.copy() == newItem.copy() && oldItem.offlineDiff != newItem.offlineDiff) {
            true -> PAYLOAD_OFFLINE_LABEL
            else -> null
        }
    }

    override fun bind(dataItem: TripModelData) {
        data = dataItem
        itemView.apply {
            findViewById<AppCompatTextView?>(R.id.tvTripHeadline)?.text = dataItem.tripHeadline(this@TripsListItemVH.context)
            findViewById<AppCompatTextView?>(R.id.tvTripTitle)?.text = dataItem.tripTitle
            findViewById<AppCompatTextView?>(R.id.tvTripDate)?.text = dataItem.tripDate(this@TripsListItemVH.context)
            // Only the first media entry is shown; an empty media list gives null here.
            val bindGalleryItem = dataItem.media.firstOrNull()?.let {
                ImageMediaItem(it.url, it.title, it.copyright)
            }
            // With no media item the gallery is switched to its empty state instead of being
            // bound.
            bindGalleryItem?.let {
                findViewById<GalleryEmbedded>(R.id.rvTripGallery).bind(GalleryItem.ofSingleGalleryItem(bindGalleryItem))
            } ?: findViewById<GalleryEmbedded>(R.id.rvTripGallery).setEmptyState()
            findViewById<AppCompatImageView?>(R.id.ivMoreOptions)?.setOnClickListener {
                data?.let {
                    moreInfoClickCallback?.invoke(it)
                }
            }
            findViewById<AppCompatImageView>(R.id.ivUpdateIcon).setImageResource(dataItem.tripOfflineStatusIcon)
            findViewById<ConstraintLayout?>(R.id.cardContainer)?.setOnClickListener {
                data?.let {
                    tripClickCallback?.invoke(itemView, it)
                }
            }
            // Taps on the gallery image are forwarded to the card container, so they reach
            // tripClickCallback just like a tap on the card.
            findViewById<GalleryEmbedded>(R.id.rvTripGallery).setOnGalleryItemClick { _, _, _, _ -> findViewById<ConstraintLayout>(R.id.cardContainer).performClick() }
        }

    }

    /**
     * Unknown payload strings update only data and leave the views untouched.
     */
    override fun bind(dataItem: TripModelData, payload: String) {
        data = dataItem
        when (payload) {
            PAYLOAD_OFFLINE_LABEL -> {
                itemView.apply {
                    findViewById<AppCompatImageView>(R.id.ivUpdateIcon).setImageResource(dataItem.tripOfflineStatusIcon)
                }
            }

        }
    }

    companion object {
        private const val PAYLOAD_OFFLINE_LABEL = "PAYLOAD_OFFLINE_LABEL"
    }

}
