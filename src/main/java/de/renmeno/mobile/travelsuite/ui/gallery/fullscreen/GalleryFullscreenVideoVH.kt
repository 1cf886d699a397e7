/*
 * Shows one video entry in the fullscreen gallery as a still thumbnail and supplies the views that
 * take part in the shared-element transition. bind loads the thumbnail.
 * getSharedElementsForTransition builds transition names from the gallery id and this holder's
 * adapter position and sets them on the image, the shadow overlay and the text overlay. It then
 * returns each view paired with its name. The shadow and orientation hooks do nothing here.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen

import android.view.View
import android.widget.ImageView
import de.renmeno.mobile.travelsuite.databinding.ElementMediaFullscreenVideoBinding
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.VideoMediaItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.adjustToRatio
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.getImageResolution
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.load
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import androidx.core.util.Pair
import androidx.core.view.ViewCompat

class GalleryFullscreenVideoVH(binding: ElementMediaFullscreenVideoBinding) : GalleryFullscreenVH<VideoMediaItem, ElementMediaFullscreenVideoBinding>(binding) {

    private val shadowOverlay: ImageView = binding.ivShadowOverlay
    private val textOverlay: View = binding.textOverlay

    /**
     * Loads the thumbnail at high quality with no cross-fade. Only a successful load resizes the
     * image view to the loaded image's resolution ratio, so after a failed load the view keeps its
     * current size.
     */
    override fun bind(dataItem: VideoMediaItem) {
        val firstIg = binding.ivFullscreenVideoImage
        val imageUrl = ScaledImageUrl(dataItem.thumbnailUrl, ScaledImageQuality.HIGH)
        firstIg.load(scaledUrl = imageUrl, crossFade = false, finished = { success ->
            if (success) {
                binding.ivFullscreenVideoImage.adjustToRatio(binding.ivFullscreenVideoImage.getImageResolution())
            }
        })
    }

    override fun getSharedElementsForTransition(galleryId: String): List<Pair<View, String>> {
        // Names are applied to the views before the pairs are built, so each returned view already
        // carries the name it is paired with.
        val transitionNames = getAndApplyTransitionNames(galleryId)

        return listOf(
            Pair(binding.ivFullscreenVideoImage, transitionNames.transitionName),
            Pair(binding.ivShadowOverlay, transitionNames.overlayTransitionName),
            Pair(binding.textOverlay, transitionNames.overlayTextTransitionName)
        )
    }

    override fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames {
        // All three names are derived from galleryId and adapterPosition, so they only mean
        // something while the holder is bound to a position.
        val itemTransitionName = TransitionHelper.getGalleryItemTransitionName(context, galleryId, adapterPosition)
        val overlayTransitionName = TransitionHelper.getGalleryOverlayTransitionName(context, galleryId, adapterPosition)
        val overlayTextTransitionName = TransitionHelper.getGalleryOverlayTextTransitionName(context, galleryId, adapterPosition)

        val galleryTransitionNames = GalleryTransitionNames(itemTransitionName, overlayTransitionName, overlayTextTransitionName)

        setTransitionNames(galleryTransitionNames)

        return galleryTransitionNames
    }

    /**
     * Video entries have no shadow fading; both hooks are empty.
     */
    override fun fadeOutShadows() {
    }

    override fun fadeInShadows() {
    }

    override fun orientationChanged() {
        //no op
    }

    fun setTransitionNames(galleryTransitionNames: GalleryTransitionNames) {
        ViewCompat.setTransitionName(binding.ivFullscreenVideoImage, galleryTransitionNames.transitionName)
        ViewCompat.setTransitionName(binding.ivShadowOverlay, galleryTransitionNames.overlayTransitionName)
        ViewCompat.setTransitionName(binding.textOverlay, galleryTransitionNames.overlayTextTransitionName)
    }

}
