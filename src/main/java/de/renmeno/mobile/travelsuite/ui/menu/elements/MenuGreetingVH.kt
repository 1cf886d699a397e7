/*
 * View holder that shows a greeting item's title in the bound text view.
 */
package de.renmeno.mobile.travelsuite.ui.menu.elements

import app.diff.BindingViewHolder
import app.ui.binding.FrameTextBinding

class MenuGreetingVH(binding: FrameTextBinding) :
    BindingViewHolder(binding) {

    /**
     * The cast fails on null or on any non-greeting item, so only greeting items may reach this
     * holder.
     */
    override fun bind(dataItem: Any?) = bind(dataItem as MenuGreetingItem)
    fun bind(dataItem: MenuGreetingItem) {
        val tvTitle = (binding as FrameTextBinding).textView
        tvTitle.text = dataItem.title
    }
}
