/*
 * Builds shared-element transition names by appending ids and indexes to string-resource prefixes.
 * The two views of a transition match when both compute the same name.
 */
package de.renmeno.mobile.travelsuite.util.transitions

import android.content.Context
import android.os.Build
import de.renmeno.tourset.R
import kotlin.math.roundToInt

class TransitionHelper {

    companion object {
        fun getUniqueId(): String {
            // Concatenates the current epoch milliseconds with a rounded random number from 0 to
            // 100.
            return "" + System.currentTimeMillis() + (Math.random() * 100).roundToInt()
        }

        fun getGalleryIndicatorTransitionName(context: Context, galleryId: String): String {
            return context.getString(R.string.shared_element_transition_gallery_indicator) + galleryId
        }

        fun getGalleryItemTransitionName(context: Context, galleryId: String, index: Int): String {
            // Shares the shared_element_transition_image prefix with getImageTransitionName.
            // galleryId and index are appended without a separator.
            return context.getString(R.string.shared_element_transition_image) + galleryId + index
        }

        fun getGalleryOverlayTextTransitionName(context: Context, galleryId: String, index: Int): String {
            return context.getString(R.string.shared_element_transition_shadow_overlay_text) + galleryId + index
        }

        fun getGalleryOverlayTransitionName(context: Context, galleryId: String, index: Int): String {
            return context.getString(R.string.shared_element_transition_shadow_overlay) + galleryId + index
        }

        fun getImageTransitionName(context: Context, uniqueId: String): String {
            return context.getString(R.string.shared_element_transition_image) + uniqueId
        }

        /**
         * Shared-element transitions are enabled only from API 24 (Nougat) upward.
         */
        fun isTransitionSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }
}
