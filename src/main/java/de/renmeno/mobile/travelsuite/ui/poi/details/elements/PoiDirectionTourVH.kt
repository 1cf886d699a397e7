/*
 * Binds a direction tour item by putting its way description into the expandable text view.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ElementPoiDirectionTourBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDirectionTourItem

class PoiDirectionTourVH(binding: ElementPoiDirectionTourBinding) :
    BindingViewHolder<PoiDirectionTourItem, ElementPoiDirectionTourBinding>(binding) {

    override fun bind(dataItem: PoiDirectionTourItem) {
        binding.expandableText.text = dataItem.wayDescription
    }
}
