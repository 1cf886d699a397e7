/*
 * Binds one trip card in the trip list, with a headline, a content block, a gallery showing the
 * trip's first image, and click handling. getPayload compares old and new items. When only the
 * offline state changed, the partial bind refreshes just the offline icon instead of rebinding
 * everything. Clicks on the card and on the gallery both end in tripClickCallback, which also
 * receives what the gallery currently shows.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.ui.binding.TripListItemBinding
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.image.FallbackImageText
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import core.base.ui.adapter.BindingViewHolder
import kotlin.collections.firstOrNull
import kotlin.collections.listOfNotNull

class TripsListItemVH(binding: TripListItemBinding) : BindingViewHolder<TripListItem, TripListItemBinding>(binding) {

    companion object {
        private const val PAYLOAD_OFFLINE_LABEL = "PAYLOAD_OFFLINE_LABEL"
    }

    /**
     * Set on every full and partial bind. The card's click handler returns early while it is still
     * null.
     */
    private var data: TripModelData? = null

    var moreInfoClickCallback: ((TripModelData) -> Unit)? = null
    var tripClickCallback: ((TripModelData, GalleryItem?, MediaItem?, GalleryItemVH<*,*>?) -> Unit)? = null

    override fun getPayload(oldItem: TripListItem, newItem: TripListItem): String? {
        // Only the offline state differs, so just the offline label needs an update
        return if ((oldItem.data.copy() == newItem.data.copy()) &&
            (oldItem.data.offlineDiff != newItem.data.offlineDiff)
        ) {
            PAYLOAD_OFFLINE_LABEL
        } else null
    }

    override fun bind(dataItem: TripListItem) {
        data = dataItem.data

        binding.title.setText(dataItem.data.tripHeadline(context))
        binding.content.setData(dataItem.data, moreInfoClickCallback)

        // Only the first media entry becomes an image. With no media the list is empty, and the
        // GalleryItem carries just the fallback building icon.
        val item = dataItem.data.media.firstOrNull()?.let { ImageMediaItem( imageUrl = it.url, title = it.title, copyright = it.copyright) }
        binding.gallery.bind(GalleryItem(items = listOfNotNull(item), fallbackImage = FallbackImageText(MapCategory.BUILDINGS.iconResId)))

        binding.container.setOnClickListener {
            if(data == null) return@setOnClickListener
            // Passes the gallery's current item, media item and view holder, so the receiver gets
            // what is on screen at click time.
            tripClickCallback?.invoke(dataItem.data, binding.gallery.galleryItem, binding.gallery.currentMediaItem, binding.gallery.currentViewHolder)
        }
        // Gallery clicks go through performClick, so they take the same path and null check as a
        // tap on the card.
        binding.gallery.onGalleryItemClick = { _, _, _ ->
            binding.container.performClick()
        }
    }

    /**
     * Partial bind: only the offline icon is refreshed, and only for the offline payload. Any
     * other payload just updates the stored data.
     */
    override fun bind(dataItem: TripListItem, payload: String) {
        data = dataItem.data

        if(payload == PAYLOAD_OFFLINE_LABEL) {
            binding.content.setUpdateIconResource(dataItem.data.getTripOfflineStatusIcon())
        }
    }
}
