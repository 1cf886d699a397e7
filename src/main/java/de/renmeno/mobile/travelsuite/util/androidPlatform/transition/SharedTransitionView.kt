package de.renmeno.mobile.travelsuite.util.androidPlatform.transition

import android.view.View
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames

/**
 * Implementers expose the views and transition names used for a gallery's shared-element
 * transitions.
 */
interface SharedTransitionView {

    /**
     * Mark the underlying views for shared image transition elements and returns the applied transition names
     */
    fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames?

    fun getSharedElementsForTransition(galleryId: String): List<Pair<View, String>?>
}
