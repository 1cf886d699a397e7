/*
 * Builds shared-element transition names by appending an id, plus an index for gallery items, to a
 * string resource prefix. Both ends of a transition therefore get equal names from equal inputs.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.transition

import android.content.Context
import resources.R
import kotlin.math.roundToInt

abstract class TransitionHelper {
    companion object {
        /**
         * For galleryId "g" and index 3, the result is the image prefix followed by "g3".
         */
        fun getGalleryItemTransitionName(context: Context, galleryId: String, index: Int) =
            "${context.getString(R.string.shared_element_transition_image)}$galleryId$index"

        fun getImageTransitionName(context: Context, uniqueId: String) = context.getString(R.string.shared_element_transition_image) + uniqueId

        fun getGalleryOverlayTransitionName(context: Context, galleryId: String, index: Int) =
            "${context.getString(R.string.shared_element_transition_shadow_overlay)}$galleryId$index"

        fun getGalleryOverlayTextTransitionName(context: Context, galleryId: String, index: Int) =
            "${context.getString(R.string.shared_element_transition_shadow_overlay_text)}$galleryId$index"

        fun getGalleryIndicatorTransitionName(context: Context, galleryId: String) =
            context.getString(R.string.shared_element_transition_gallery_indicator) +
                galleryId

        /**
         * Joins the current milliseconds with Math.random()*100 rounded to 0..100, so 500 ms and
         * 0.426 give "50043".
         */
        fun getUniqueId(): String {
            return (System.currentTimeMillis().toString() + (Math.random() * 100).roundToInt().toString())
        }
    }
}
