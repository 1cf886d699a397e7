/*
 * Renders a gallery tile that stands for items not shown. It styles the image and icon by gallery
 * mode, loads a preview thumbnail with a fallback and labels the tile with a pluralised count of
 * remaining items. The shadow hooks show, hide or fade the icon and text container together. For
 * shared-element transitions, getSharedElementsForTransition first calls
 * getAndApplyTransitionNames, which builds a name from the gallery id and adapterPosition and sets
 * it on the image's content view.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import android.content.res.ColorStateList
import android.view.View
import android.view.animation.AlphaAnimation

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import app.util.makeInvisible
import app.util.show

import de.renmeno.mobile.travelsuite.ui.image.FallbackImage
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper

import app.resources3.DrawableIds as DrawableIds3
import app.resources3.PluralsIds
import app.resources6.ColorIds
import app.resources6.DrawableIds

import de.renmeno.mobile.travelsuite.databinding.ElementMediaShowMoreBinding

open class ShowMoreMediaVH(
    binding: ElementMediaShowMoreBinding,
    galleryMode: GalleryMode,
    private val getFallbackImage: () -> FallbackImage?
) :
    GalleryItemVH<ShowMoreMediaItem, ElementMediaShowMoreBinding>(binding, galleryMode = galleryMode) {
    override fun bind(dataItem: ShowMoreMediaItem) {
        super.bind(dataItem)
        if (galleryMode == GalleryMode.FULL) {
            binding.image.background = null
            binding.image.clipToOutline = false
            binding.icon.clipToOutline = false
            // mutate() gives this view its own drawable copy, so later changes to it don't leak
            // into other users of the same resource.
            binding.icon.background = ContextCompat.getDrawable(context, DrawableIds3.shape_square)?.mutate()
            binding.icon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context, ColorIds.black_91
                    )
            )
        } else {
            // Non-FULL modes clip the image and icon to their outlines. The icon's outline shape
            // is picked below: half-rounded for HALF_ROUNDED, rounded for every other mode.
            binding.image.clipToOutline = true
            binding.icon.clipToOutline = true
            binding.icon.background =
                ContextCompat.getDrawable(
                    context,
                    if (galleryMode == GalleryMode.HALF_ROUNDED) {
                        DrawableIds3.shape_outline_half_rounded
                    } else {
                        DrawableIds.shape_outline_rounded
                    }
                )?.mutate()
            binding.icon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context, ColorIds.black_91
                    )
            )
        }

        binding.image.load(
            dataItem.previewThumbnailUrl,
            fallbackImage = getFallbackImage()
        )
        // remainingItems both selects the plural form and is passed again as the format argument.
        // In English, 1 picks the singular form and 3 the plural one.
        binding.labelText.text = context.resources.getQuantityString(
            PluralsIds.x_more_items,
            dataItem.remainingItems,
            dataItem.remainingItems
        )
    }

    /**
     * Sets alpha to 1 as well as visibility, so the views show fully opaque whatever alpha they
     * had before.
     */
    override fun showShadows() {
        binding.icon.show()
        binding.textContainer.show()
        binding.icon.alpha = 1.0f
        binding.textContainer.alpha = 1.0f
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

    override fun hideShadows() {
        binding.icon.makeInvisible()
        binding.textContainer.makeInvisible()
    }

    /**
     * One AlphaAnimation from fromAlpha to toAlpha over time milliseconds is started on both views
     * so they fade in step. For example, fadeInShadows runs 0 to 1 over
     * shadowFadeInAnimationDuration.
     */
    private fun fadeShadows(
        fromAlpha: Float,
        toAlpha: Float,
        time: Long
    ) {
        val fadeAnimation = AlphaAnimation(fromAlpha, toAlpha)
        fadeAnimation.duration = time
        binding.icon.startAnimation(fadeAnimation)
        binding.textContainer.startAnimation(fadeAnimation)
    }

    override fun setTransitionNames(transitionNames: GalleryTransitionNames) {
        ViewCompat.setTransitionName(binding.image.contentView, transitionNames.transitionName)
    }

    override fun getImageResolution(): Pair<Int, Int> =
        binding.image.getImageResolution()

    override fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames {
        return GalleryTransitionNames(
            TransitionHelper.getGalleryItemTransitionName(
                context,
                galleryId,
                adapterPosition
            )
        ).apply {
            setTransitionNames(this)
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException if no transition name was produced, rather
     * than pairing the view with null.
     */
    override fun getSharedElementsForTransition(galleryId: String): List<Pair<View, String>> {
        val transitionNames = getAndApplyTransitionNames(galleryId)
        return listOf(
            binding.image.contentView to requireNotNull(transitionNames.transitionName)
        )
    }
}
