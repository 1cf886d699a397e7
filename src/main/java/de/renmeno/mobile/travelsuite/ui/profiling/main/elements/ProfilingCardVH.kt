/*
 * Binds a ProfilingCardItem to a card view: loads the image asset, shows the first category as
 * title and shows the second as subtitle only when it is non-blank.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main.elements

import app.diff.BindingViewHolder
import app.resources6.DimenIds
import de.renmeno.mobile.travelsuite.databinding.ElementProfilingCardBinding
import app.util.hide
import app.util.show
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.loadAsset

class ProfilingCardVH(binding: ElementProfilingCardBinding) : BindingViewHolder(binding) {

	/**
	 * Casts without a check, so any other item type or null throws.
	 */
	override fun bind(dataItem: Any?) = bind(dataItem as ProfilingCardItem)

	fun bind(dataItem: ProfilingCardItem) {
		binding as ElementProfilingCardBinding
		binding.icon.loadAsset(dataItem.imageName)
		binding.title.text = dataItem.firstCategory

		// When statusBarHeight is null the margin is left untouched, so a recycled view keeps
		// whatever top margin an earlier bind set.
		dataItem.statusBarHeight?.let { statusBarHeight ->
			val margin = context.resources.getDimensionPixelSize(DimenIds.margin_padding_size_medium)
			// pushes the first category below the status bar
			ViewHelpers.updateMargins(binding.title, top = statusBarHeight + margin)
		}
		if (dataItem.secondCategory != null && dataItem.secondCategory.isNotBlank()) {
			binding.subtitle.text = dataItem.secondCategory
			binding.subtitle.show()
		} else {
			binding.subtitle.hide()
		}
	}

}
