package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementSharedLargeDividerBinding as LinearRootBinding

class LargeDividerVH(binding : LinearRootBinding) : BindingViewHolder<LargeDividerItem, LinearRootBinding>(binding) {
    /**
     * Nothing to bind, since the item carries no data.
     */
    override fun bind(dataItem: LargeDividerItem) {
    }
}
