/*
 * Binds a pricing item by showing the description of the first pricing entry, rendered from HTML
 * with its links made clickable.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import core.base.ui.adapter.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementPoiDetailsPricingBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeClickableLinks
import app.util.show
import app.text.fromHtmlTrimmed

class PoiDetailsPricingVH(binding: ElementPoiDetailsPricingBinding) :
    BindingViewHolder<PoiPricingItem, ElementPoiDetailsPricingBinding>(binding) {

    override fun bind(dataItem: PoiPricingItem) {
        // pricingInfo must hold at least one entry, because first() throws on an empty list. A
        // null description sets the text to null.
        binding.tvShortDescription.text = dataItem.pricingInfo.first().description?.fromHtmlTrimmed()
        binding.tvShortDescription.makeClickableLinks()
        binding.tvShortDescription.show()
    }
}
