/*
 * Responds to a tap on a gallery media item. A "show more" item opens the full gallery list for
 * this POI. Empty placeholders do nothing, and every other item is opened as an image.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.View
import de.renmeno.mobile.travelsuite.ui.gallery.EmptyMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.ShowMoreMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper

internal class OpenMediaItemAction(private val activity: PoiDetailsActivity) : (View, MediaItem, GalleryItemVH<*, *>?, String?) -> Unit {
    override fun invoke(sharedView: View, mediaItem: MediaItem, viewHolder: GalleryItemVH<*, *>?, sharedElementName: String?) {
        if (mediaItem is ShowMoreMediaItem) {
            val poiId = activity.poiId
            // A fresh unique id from TransitionHelper is generated on every tap. The fallback
            // image text is null when the activity has no prefilled POI info.
            val galleryInfo = GalleryItem(
                mediaItem.media,
                TransitionHelper.getUniqueId(),
                activity.prefilledPoiInfo?.resolveFallbackImageText()
            )
            GalleryListActivity.show(activity, galleryInfo, poiId)
        } else if (mediaItem !is EmptyMediaItem) {
            activity.openImage(
                sharedElementName,
                mediaItem,
                viewHolder,
                activity.scrollProgress >= 0.75F
            )
        }
    }
}
