/*
 * On a view click, this restores the shared-element transition names on the embedded gallery and
 * resumes the postponed enter transition, but only when transitions are enabled. It then installs
 * the gallery's item click handler. Ordinary media items open through the activity's openImage.
 * The show-more item opens the full gallery list for this POI and records a tracking event.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.View
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ShowMoreMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListActivity
import de.renmeno.mobile.travelsuite.util.transitions.TransitionHelper

internal class EmbeddedGalleryClickListener(
    private val activity: PoiDetailsActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (activity.transitionEnabled) {
            activity.transitionNames?.let { activity.findViewById<GalleryEmbedded>(R.id.embeddedGallery).setTransitionNamesOnCurrentItem(it) }

            activity.supportStartPostponedEnterTransition()
        }

        activity.findViewById<GalleryEmbedded>(R.id.embeddedGallery).setOnGalleryItemClick { _, data, vh, s ->
            if (data !is ShowMoreMediaItem) {
                // The last argument is true once scrollProgress reaches 0.75; for example, 0.8
                // gives true and 0.5 gives false.
                activity.openImage(s, data, vh, activity.scrollProgress >= 0.75f)
            } else {
                val id = activity.poiId
                val galleryItem = GalleryItem(data.media, TransitionHelper.uniqueId)

                GalleryListActivity.show(activity, galleryItem, id)
                PoiTracker.trackPoiDetailImageMore(activity.poiId)
            }
        }
    }
}
