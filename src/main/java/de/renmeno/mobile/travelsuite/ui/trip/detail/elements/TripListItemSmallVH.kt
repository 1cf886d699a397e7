/*
 * Binds a compact trip row: the trip view gets the trip data and more-info callback, while a
 * dimmed gallery shows the trip's first media image or a buildings-category fallback icon. Taps on
 * the row and on the gallery both go through handleItemClick to tripClickCallback, which also
 * receives the gallery's current item, media and view holder. getPayload and the payload bind
 * overload let the adapter refresh only the offline-status icon when only offlineDiff changed.
 * moreInfoClickCallback must be assigned before bind, because bind passes its value at that
 * moment.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.ui.binding.ElementTripListItemSmallBinding
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.image.FallbackImageText
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import core.base.ui.adapter.BindingViewHolder

class TripListItemSmallVH(binding: ElementTripListItemSmallBinding) :
    BindingViewHolder<TripListItemSmall, ElementTripListItemSmallBinding>(binding) {

    /**
     * Last bound trip, set by both bind overloads; a click does nothing while it is still null.
     */
    private var data: TripModelData? = null

    /**
     * Called on a row click with the trip and the gallery's current item, media item and view
     * holder, so the receiver can continue from the image on screen.
     */
    var tripClickCallback: ((TripModelData, GalleryItem?,
                             MediaItem?, GalleryItemVH<*, *>?) -> Unit)? = null
    var moreInfoClickCallback: ((TripModelData) -> Unit)? = null


    override fun bind(dataItem: TripListItemSmall) {
        this.data = dataItem.data
        binding.tripListItem.setData(dataItem.data, moreInfoClickCallback)

        // Only the first media entry is used; with no media, listOfNotNull yields an empty list
        // and the gallery shows the fallback icon.
        val mediaItem = dataItem.data.media.firstOrNull()?.let {
            ImageMediaItem(
                it.url, it.title,
                it.copyright
            )
        }
        binding.uiGallery.alpha = 0.5f
        binding.uiGallery.bind(
            GalleryItem(
                listOfNotNull(mediaItem),
                fallbackImage = FallbackImageText(MapCategory.BUILDINGS.iconResId)
            )
        )
        binding.rootView.setOnClickListener {
            handleItemClick(dataItem)
        }
        // Forwarding to performClick reuses the row listener set above, so a gallery tap and a row
        // tap report through the same callback.
        binding.uiGallery.onGalleryItemClick = { _, _, _ ->
            // disable directly opening the gallery
            binding.rootView.performClick()
        }
    }

    /**
     * Returns "PAYLOAD_OFFLINE_LABEL" only when the copies of both trips compare equal yet
     * offlineDiff differs; any other change returns null, meaning no partial payload.
     */
    override fun getPayload(oldItem: TripListItemSmall, newItem: TripListItemSmall): String? {
        if (oldItem.data.copy() == newItem.data.copy() &&
            oldItem.data.offlineDiff != newItem.data.offlineDiff
        ) {
            return "PAYLOAD_OFFLINE_LABEL"
        }

        return null
    }

    /**
     * Partial bind: only the update icon is replaced, and any other payload string leaves the view
     * as it is apart from storing the data.
     */
    override fun bind(dataItem: TripListItemSmall, payload: String) {
        data = dataItem.data
        if (payload == "PAYLOAD_OFFLINE_LABEL") {
            binding.tripListItem.setUpdateIconResource(dataItem.data.getTripOfflineStatusIcon())
        }
    }

    /**
     * Handle trip view click.
     */
    private fun handleItemClick(dataItem: TripListItemSmall) {
        data ?: return
        tripClickCallback?.invoke(dataItem.data, binding.uiGallery.galleryItem, binding.uiGallery.currentMediaItem, binding.uiGallery.currentViewHolder)
    }

    companion object
}
