/*
 * Fades shadows back in on the show-more gallery's current view holder, if one exists. It then
 * detaches the given listener from the window's shared-element reenter transition. The holder must
 * be a PoiDetailsGalleryVH, or the cast throws.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsGalleryVH
import de.renmeno.mobile.travelsuite.util.transitions.TransitionAdapter

internal class ShowMoreGalleryReenterAction(
    val viewHolder: RecyclerView.ViewHolder,
    val showMoreGalleryTransition: TransitionAdapter,
    val activity: PoiDetailsActivity,
    val galleryId: String, // TODO unused
    val sharedElements: Boolean, // TODO unused
    val transitionNames: GalleryTransitionNames? // TODO unused
) : () -> Unit {

    override fun invoke() {
        (viewHolder as PoiDetailsGalleryVH).showMoreGallery.currentViewHolder?.fadeInShadows()

        activity.window.sharedElementReenterTransition.removeListener(showMoreGalleryTransition)
    }
}
