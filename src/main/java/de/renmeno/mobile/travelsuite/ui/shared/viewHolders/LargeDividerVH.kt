/*
 * Binds the large divider row.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementSharedLargeDividerBinding

class LargeDividerVH(binding : ElementSharedLargeDividerBinding) : BindingViewHolder<LargeDividerItem, ElementSharedLargeDividerBinding>(binding) {
    /**
     * Nothing to bind: LargeDividerItem carries no data, so the row shows only its layout.
     */
    override fun bind(dataItem: LargeDividerItem) {
    }
}
