/*
 * View holder for the login row that wires its button to the supplied callback.
 */
package de.renmeno.mobile.travelsuite.ui.menu.elements

import app.diff.BindingViewHolder
import app.ui.binding.FrameButtonBinding

class MenuLoginVH(binding: FrameButtonBinding, private val onClick: () -> Unit) :
    BindingViewHolder(binding) {

    override fun bind(dataItem: Any?) = bind(dataItem as MenuLoginItem)
    fun bind(dataItem: MenuLoginItem) {
        val button = (binding as FrameButtonBinding).button
        // Each bind replaces the previous listener, so rebinding never stacks click handlers.
        button.setOnClickListener { onClick() }
    }
}
