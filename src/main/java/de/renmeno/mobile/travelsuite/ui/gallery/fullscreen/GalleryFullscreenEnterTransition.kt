/*
 * Configures the shared gallery transition as the entering one, fading views from fully
 * transparent to fully opaque.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen

import android.content.Context
import android.util.AttributeSet

class GalleryFullscreenEnterTransition(context: Context, attributeSet: AttributeSet?) : GalleryFullscreenTransition(context, attributeSet) {

    override val enterTransition = true
    override val startAlpha = 0f
    override val endAlpha = 1f
}
