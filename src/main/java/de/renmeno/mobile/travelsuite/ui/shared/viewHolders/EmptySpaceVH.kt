/*
 * Binds a blank gap by resolving the entry's dimension resource to pixels and setting that as the
 * item view's height.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.SpaceBinding
import app.util.ViewHelpers

class EmptySpaceVH(binding: SpaceBinding) :
    BindingViewHolder<EmptySpaceItem, SpaceBinding>(binding) {

    override fun bind(dataItem: EmptySpaceItem) {
        ViewHelpers.setHeight(itemView, binding.root.context.resources.getDimensionPixelSize(dataItem.heightDimenRes))
    }
}
