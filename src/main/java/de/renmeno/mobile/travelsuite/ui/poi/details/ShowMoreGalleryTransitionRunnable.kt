/*
 * Applies any given transition names to the gallery view holder for the media item and resumes the
 * postponed enter transition. It then shows shadows on the show-more gallery's current item unless
 * the activity's last known orientation is non-landscape.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsGalleryVH

internal class ShowMoreGalleryTransitionRunnable(
    val viewHolder: RecyclerView.ViewHolder,
    val galleryItem: MediaItem,
    val activity: PoiDetailsActivity,
    val galleryId: String, // TODO unused
    val sharedElements: Boolean, // TODO unused
    val transitionNames: GalleryTransitionNames?
) : Runnable {

    override fun run() {
        if (transitionNames != null) {
            (viewHolder as PoiDetailsGalleryVH).setTransitionNames(galleryItem, transitionNames)
        }

        activity.supportStartPostponedEnterTransition()

        val orientation = activity.lastKnownOrientation

        // A null orientation is handled like landscape, so shadows also show when no orientation
        // is known.
        if (orientation == null || orientation.isLandscape) {
            (viewHolder as PoiDetailsGalleryVH).showMoreGallery.showShadowsOnCurrentItem()
        }
    }
}
