/*
 * Binds an EmptySpaceItem by resolving its dimension resource to whole pixels and setting that
 * value as the height of the inflated row.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R
import app.util.ViewHelpers

class EmptySpaceVH(private val parent: ViewGroup) : TypedViewHolder<EmptySpaceItem>(
    layout = R.layout.element_shared_empty_space,
    parent = parent
) {
    override fun bind(dataItem: EmptySpaceItem) {
        ViewHelpers.setHeight(itemView, parent.context.resources.getDimensionPixelSize(dataItem.heightDimenRes))
    }
}
