/*
 * Configures the shared gallery transition as the exiting one, fading views from fully opaque to
 * fully transparent.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen

import android.content.Context
import android.util.AttributeSet

class GalleryFullscreenExitTransition(context: Context, attributeSet: AttributeSet?) : GalleryFullscreenTransition(context, attributeSet) {

    override val enterTransition = false
    override val startAlpha = 1f
    override val endAlpha = 0f
}
