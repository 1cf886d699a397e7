/*
 * Runs when the activity re-enters from the "show more" gallery. It fades the shadows back in on
 * the gallery's current view holder, then unregisters the transition listener.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsGalleryVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionAdapter

internal class ShowMoreGalleryReenterAction(
    private val viewHolder: RecyclerView.ViewHolder,
    private val activity: PoiDetailsActivity,
    private val showMoreGalleryTransition: TransitionAdapter
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException if the holder is any other type.
        val galleryVH = viewHolder as PoiDetailsGalleryVH
        val currentViewHolder = galleryVH.showMoreGallery.currentViewHolder
        // If the gallery has no current holder, nothing fades in.
        currentViewHolder?.fadeInShadows()
        activity.window.sharedElementReenterTransition.removeListener(showMoreGalleryTransition)
    }
}
