/*
 * Shows a menu option's title and icon, and reports taps on the whole row together with the bound
 * entry.
 */
package de.renmeno.mobile.travelsuite.ui.menu.elements

import app.diff.BindingViewHolder
import app.util.ViewHelpers
import app.ui.binding.ImageTextBinding

class MenuOptionVH(binding: ImageTextBinding, private val onClick: (MenuOptionItem)->Unit) :
	BindingViewHolder(binding) {

    override fun bind(dataItem: Any?) = bind(dataItem as MenuOptionItem)

	fun bind(dataItem: MenuOptionItem) {
		(binding as ImageTextBinding).run {
			ViewHelpers.setTextRes(text, dataItem.titleRes)
			icon.setImageResource(dataItem.iconRes)
			// Captures this bind's entry, so a recycled holder reports the entry it currently
			// shows.
			rootView.setOnClickListener { onClick(dataItem) }
		}
	}
}
