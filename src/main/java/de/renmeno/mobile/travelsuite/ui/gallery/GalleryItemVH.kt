/*
 * Base holder for gallery pages. Subclasses supply shared-element views, transition names and
 * image resolution, while the shadow hooks default to doing nothing. bind only wires item clicks
 * to onItemClick, so overrides must call super to keep clicks working.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import core.base.ui.adapter.BindingViewHolder
import android.view.View
import app.resources6.ColorIds
import androidx.viewbinding.ViewBinding

abstract class GalleryItemVH<T, VB : ViewBinding>(
	binding: VB,
	val galleryMode: GalleryMode = GalleryMode.ROUNDED
) : BindingViewHolder<T, VB>(binding) {

	var onItemClick: ((itemView: View, item: T, holder: GalleryItemVH<*, *>) -> Unit)? = null

	val shadowFadeInAnimationDuration = 1_000L
	val shadowFadeOutAnimationDuration = 150L

	private val fallbackColor = ColorIds.image_fallback_grey

	abstract fun getSharedElementsForTransition(galleryId: String): List<Pair<View, String>>

	abstract fun setTransitionNames(transitionNames: GalleryTransitionNames)

	abstract fun getAndApplyTransitionNames(galleryId: String): GalleryTransitionNames

	abstract fun getImageResolution(): Pair<Int, Int>

	open fun showShadows() {
		// Do nothing
	}

	open fun fadeOutShadows() {
		// Do nothing
	}

	open fun fadeInShadows() {
		// Do nothing
	}

	open fun hideShadows() {
		// Do nothing
	}

	open override fun bind(dataItem: T) {
		// The listener reads onItemClick at click time, so the callback may be set after binding.
		// While it is null, clicks do nothing.
		itemView.setOnClickListener {
			onItemClick?.invoke(itemView, dataItem, this)
		}
	}

}
