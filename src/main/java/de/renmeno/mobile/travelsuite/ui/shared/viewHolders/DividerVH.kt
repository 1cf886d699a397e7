/*
 * Binds a divider row by turning its stored margins into pixel sizes through dimension resources
 * and applying them to the root view, with 0 for any missing margin.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.DividerBinding
import app.util.ViewHelpers

class DividerVH(binding: DividerBinding) : BindingViewHolder<DividerItem, DividerBinding>(binding) {

    override fun bind(dataItem: DividerItem) {

        // Null is passed as the next item, since DividerItem ignores it.
        ViewHelpers.updateMargins(
            binding.root,
            dataItem.marginStart(null)?.let {
                context.resources.getDimensionPixelSize(it)
            } ?: 0,
            dataItem.marginTop(null)?.let {
                context.resources.getDimensionPixelSize(it)
            } ?: 0,
            dataItem.marginEnd(null)?.let {
                context.resources.getDimensionPixelSize(it)
            } ?: 0,
            dataItem.marginBottom(null)?.let {
                context.resources.getDimensionPixelSize(it)
            } ?: 0
        )
    }

}
