/*
 * Binds a video tile. In FULL mode the image loses its background and clipping; otherwise it clips
 * to its outline, and in every mode the thumbnail loads with a fallback. Only the text overlay
 * takes part in shadow effects, through fades, while showShadows and hideShadows do nothing.
 * Transition names for the image and text overlay are built from the gallery id and
 * adapterPosition, then applied before they are returned as shared elements.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import androidx.core.view.ViewCompat

import de.renmeno.mobile.travelsuite.ui.image.FallbackImage
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper

import app.ui.binding.VideoMediaItemBinding

open class VideoMediaVH(
    binding: VideoMediaItemBinding,
    galleryMode: GalleryMode,
    private val getFallbackImage: () -> FallbackImage?
) :
    GalleryItemVH<VideoMediaItem, VideoMediaItemBinding>(binding, galleryMode = galleryMode) {
    override fun bind(dataItem: VideoMediaItem) {
        super.bind(dataItem)
        if (galleryMode == GalleryMode.FULL) {
            binding.image.background = null
            binding.image.clipToOutline = false
        } else {
            binding.image.clipToOutline = true
        }
        binding.image.load(
            dataItem.previewThumbnailUrl,
            fallbackImage = getFallbackImage()
        )
    }

    override fun showShadows() {
    }

    override fun fadeInShadows() {
        fadeShadows(
            0.0f,
            1.0f,
            shadowFadeInAnimationDuration
        )
    }

    override fun fadeOutShadows() {
        fadeShadows(
            1.0f,
            0.0f,
            shadowFadeOutAnimationDuration
        )
    }

    /**
     * Alpha is set to the start value at once, then the view's property animator moves it to
     * toAlpha over time milliseconds. Unlike a view Animation, the end alpha stays on the view.
     */
    private fun fadeShadows(
        fromAlpha: Float,
        toAlpha: Float,
        time: Long
    ) {
        binding.textOverlay.alpha = fromAlpha
        binding.textOverlay.animate().alpha(toAlpha).setDuration(time)
    }

    override fun hideShadows() {
    }

    override fun setTransitionNames(transitionNames: GalleryTransitionNames) {
        ViewCompat.setTransitionName(binding.image.contentView, transitionNames.transitionName)
        ViewCompat.setTransitionName(binding.textOverlay, transitionNames.overlayTextTransitionName)
    }

    override fun getImageResolution(): Pair<Int, Int> =
        binding.image.getImageResolution()

    override fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames {
        // Three names are built, but setTransitionNames applies only the image name and the
        // overlay text name.
        return GalleryTransitionNames(
            TransitionHelper.getGalleryItemTransitionName(
                context,
                galleryId,
                adapterPosition
            ), TransitionHelper.getGalleryOverlayTransitionName(
                context,
                galleryId,
                adapterPosition
            ), TransitionHelper.getGalleryOverlayTextTransitionName(
                context,
                galleryId,
                adapterPosition
            )
        ).apply {
            setTransitionNames(this)
        }
    }

    /**
     * Both pairs use the names applied just before, and requireNotNull fails fast with
     * IllegalArgumentException if either name is null.
     */
    override fun getSharedElementsForTransition(galleryId: String): List<Pair<android.view.View, String>> {
        val transitionNames = getAndApplyTransitionNames(galleryId)
        return listOf(
            binding.image.contentView to requireNotNull(transitionNames.transitionName),
            binding.textOverlay to requireNotNull(transitionNames.overlayTextTransitionName)
        )
    }
}
