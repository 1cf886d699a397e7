/*
 * Base holder for fullscreen gallery pages: binds an item through BindingViewHolder and adds the
 * hooks the gallery calls for shared-element transitions, shadow fading and orientation changes.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen

import app.resources2.ColorRes
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import androidx.core.util.Pair
import androidx.viewbinding.ViewBinding
import core.base.ui.adapter.BindingViewHolder

abstract class GalleryFullscreenVH<T, VB : ViewBinding>(binding: VB) : BindingViewHolder<T, VB>(binding) {
    private val fallbackColor = ColorRes.black

    abstract fun getSharedElementsForTransition(galleryId: String): List<Pair<android.view.View, String>>
    abstract fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames
    abstract fun fadeOutShadows()
    abstract fun fadeInShadows()
    abstract fun orientationChanged()
}
