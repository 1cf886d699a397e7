/*
 * Readies the embedded gallery's current item and then resumes the postponed enter transition, but
 * only where transitions are supported. With shared elements, it hides the item's shadows and
 * reapplies any given transition names. Without them, it shows the shadows and fades in the
 * indicator.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.util.transitions.TransitionHelper

internal class ReenterEmbeddedGalleryRunnable(
    val embeddedGallery: GalleryEmbedded,
    val galleryItem: MediaItem, // TODO unused
    val activity: PoiDetailsActivity,
    val galleryId: String, // TODO unused
    val sharedElements: Boolean,
    val transitionNames: GalleryTransitionNames?
) : Runnable {

    override fun run() {
        if (sharedElements) {
            embeddedGallery.hideShadowsOnCurrentItem()
            if (transitionNames != null) {
                embeddedGallery.setTransitionNamesOnCurrentItem(transitionNames)
            }
        } else {
            embeddedGallery.showShadowsOnCurrentItem()
            embeddedGallery.fadeInIndicator()
        }

        if (TransitionHelper.isTransitionSupported) {
            activity.supportStartPostponedEnterTransition()
        }
    }
}
