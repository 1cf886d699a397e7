/*
 * Binds an ImageMediaItem to a gallery row: it picks an outline background by gallery mode, clips
 * the image to it and loads the URL with a fallback image. For shared-element transitions,
 * getAndApplyTransitionNames builds a name from the galleryId and the current adapterPosition. It
 * sets that name on the image's content view and returns it, and getSharedElementsForTransition
 * pairs that view with the name.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import de.renmeno.mobile.travelsuite.ui.image.FallbackImage
import de.renmeno.mobile.travelsuite.ui.image.LoadableImageView
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper
import app.resources3.DrawableIds as DrawableIds3
import app.resources6.DrawableIds as DrawableIds6
import app.ui.binding.ImageMediaItemBinding

/**
 * ViewHolder for displaying an [ImageMediaItem] in the gallery RecyclerView
 */
open class ImageMediaVH(
    binding: ImageMediaItemBinding,
    galleryMode: GalleryMode,
    private val getFallbackImage: () -> FallbackImage?
) : GalleryItemVH<ImageMediaItem, ImageMediaItemBinding>(binding, galleryMode = galleryMode) {

    override fun bind(dataItem: ImageMediaItem) {
        super.bind(dataItem)

        // FULL removes any background, HALF_ROUNDED uses the half-rounded outline, and every other
        // mode falls back to the fully rounded outline.
        when (galleryMode) {
            GalleryMode.FULL -> binding.image.background = null
            GalleryMode.HALF_ROUNDED -> {
                binding.image.background = ContextCompat.getDrawable(context, DrawableIds3.shape_outline_half_rounded)
            }
            else -> {
                binding.image.background = ContextCompat.getDrawable(context, DrawableIds6.shape_outline_rounded)
            }
        }
        // The view's outline comes from its background by default, so clipping makes the image
        // follow the rounded shape; in FULL mode there is no background to clip to.
        binding.image.clipToOutline = true
        // The fallback supplier is called on every bind.
        val fallback = getFallbackImage()
        binding.image.load(dataItem.imageUrl, fallback)
    }

    override fun getImageResolution(): Pair<Int, Int> {
        return binding.image.getImageResolution()
    }

    override fun getSharedElementsForTransition(galleryId: String): List<Pair<View, String>> {
        val transitionNames = getAndApplyTransitionNames(galleryId)
        // transitionName is nullable, so requireNotNull throws IllegalArgumentException if the
        // helper returned null.
        return listOf(binding.image.contentView to requireNotNull(transitionNames.transitionName))
    }

    override fun setTransitionNames(transitionNames: GalleryTransitionNames) {
        binding.image.contentView.apply {
            // Only the main name is used; the overlay names are ignored by this holder.
            ViewCompat.setTransitionName(this, transitionNames.transitionName)
        }
    }

    override fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames {
        val galleryItemTransitionName =
            TransitionHelper.getGalleryItemTransitionName(context, galleryId, adapterPosition)
        val transitionNames = GalleryTransitionNames(galleryItemTransitionName)
        setTransitionNames(transitionNames)
        return transitionNames
    }

}
