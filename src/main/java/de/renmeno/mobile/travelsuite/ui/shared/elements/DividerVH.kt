package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R

/**
 * The divider between sections in the poi detail screen
 *
 * @see DividerItem for the data class
 */
class DividerVH(private val parent: ViewGroup) : TypedViewHolder<DividerItem>(
    layout = R.layout.element_poi_details_divider,
    parent = parent
) {
    /**
     * The layout alone draws the divider, so there is nothing to bind.
     */
    override fun bind(dataItem: DividerItem) {
    }
}
