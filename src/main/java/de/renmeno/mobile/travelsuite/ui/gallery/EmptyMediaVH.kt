/*
 * Binds the empty gallery item by showing whatever fallback image the supplied provider returns.
 * It also gives the image's content view a transition name built from the gallery id and adapter
 * position, so that view can act as a shared element.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import android.view.View
import app.ui.binding.ImageMediaItemBinding
import de.renmeno.mobile.travelsuite.ui.image.FallbackImage
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper

open class EmptyMediaVH(
	binding: ImageMediaItemBinding,
	galleryMode: GalleryMode,
	private val getFallbackImage: (() -> FallbackImage?),
) : GalleryItemVH<EmptyMediaItem, ImageMediaItemBinding>(binding) {

	override fun bind(dataItem: EmptyMediaItem) {
		super.bind(dataItem)

		// The provider is asked again on every bind, so a rebind picks up a changed fallback. A
		// null result is handed to showFallback unchanged.
		binding.image.showFallback(getFallbackImage.invoke())
	}

	/**
	 * The name depends on adapterPosition, so it must be recomputed when the holder moves. The
	 * also block applies it before returning.
	 */
	override fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames {
		val galleryItemTransitionName =
			TransitionHelper.getGalleryItemTransitionName(context, galleryId, adapterPosition)
		return GalleryTransitionNames(
			galleryItemTransitionName
		).also {
			setTransitionNames(it)
		}
	}

	override fun getImageResolution(): Pair<Int, Int> {
		return binding.image.getImageResolution()
	}

	override fun getSharedElementsForTransition(galleryId: String): List<Pair<View, String>> {
		val transitionNames = getAndApplyTransitionNames(galleryId)
		// requireNotNull throws IllegalArgumentException when the helper produced no name, instead
		// of pairing the view with null.
		return listOf(
			binding.image.contentView to requireNotNull(transitionNames.transitionName)
		)
	}

	override fun setTransitionNames(transitionNames: GalleryTransitionNames) {
		binding.image.contentView.transitionName = transitionNames.transitionName
	}
}
