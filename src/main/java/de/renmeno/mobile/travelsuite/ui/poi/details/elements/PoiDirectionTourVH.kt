package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ExpandableTextBinding2
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDirectionTourItem

/**
 * Binds only the way description into the expandable text of the layout.
 */
class PoiDirectionTourVH(binding: ExpandableTextBinding2) :
    BindingViewHolder<PoiDirectionTourItem, ExpandableTextBinding2>(binding) {

    override fun bind(dataItem: PoiDirectionTourItem) {
        binding.expandableText.text = dataItem.wayDescription
    }
}
