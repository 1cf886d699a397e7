/*
 * Builds gallery holders for the POI details list and routes their tap callback. A
 * ShowMoreMediaItem launches the full gallery list and records a tracking event, while any other
 * item is opened through the activity. The activity supplies the POI id and the image-opening
 * logic.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ShowMoreMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsGalleryVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailsGalleryItem
import de.renmeno.mobile.travelsuite.util.transitions.TransitionHelper

class PoiDetailsGalleryHolderFactory(c: Class<PoiDetailsGalleryItem>, private val activity: PoiDetailsActivity) : TypedViewHolderFactory<PoiDetailsGalleryItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiDetailsGalleryItem> {
        // The callback ignores its first argument, and the tapped item, its holder and a title
        // decide the branch below.
        return PoiDetailsGalleryVH(parent) { _, galleryItem, vh, title ->
            if (galleryItem !is ShowMoreMediaItem) {
                activity.openImage(title, galleryItem, vh)
            } else {
                val trackingId = activity.poiId
                // In this branch the item is smart-cast to ShowMoreMediaItem, which lets its media
                // be read, and the list gets a fresh id from TransitionHelper plus the POI id for
                // tracking.
                GalleryListActivity.show(activity, GalleryItem(galleryItem.media, TransitionHelper.getUniqueId()), trackingId)
                // Tracking runs after the list activity is started, and only in the show-more
                // case.
                PoiTracker.trackPoiDetailImageMore(activity.poiId)
            }
        }
    }
}
