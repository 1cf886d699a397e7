/*
 * Handles taps on media items in the details gallery. A regular item opens that single image,
 * passing the transition id and view holder along; a ShowMoreMediaItem instead opens the full
 * gallery list for this POI.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.View
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.ShowMoreMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper

class MediaItemClickHandler(private val activity: PoiDetailsActivity) : (
    View,
    MediaItem,
    GalleryItemVH<*, *>?,
    String?
) -> Unit {
    override fun invoke(v: View, item: MediaItem, vh: GalleryItemVH<*, *>?, transitionId: String?) {
        when (item) {
            !is ShowMoreMediaItem -> activity.openImage(transitionId, item, vh)
            else -> {
                // The fallback text is null when no prefilled POI info exists, and the same value
                // goes into the GalleryItem and to the gallery screen.
                val fallbackImageText = activity.prefilledPoiInfo?.resolveFallbackImageText()

                // A fresh unique id is made for the gallery item instead of reusing the incoming
                // transition id.
                GalleryListActivity.show(
                    activity,
                    GalleryItem(item.media, TransitionHelper.getUniqueId(), fallbackImageText),
                    activity.poiId,
                    fallbackImageText
                )
            }
        }
    }
}
