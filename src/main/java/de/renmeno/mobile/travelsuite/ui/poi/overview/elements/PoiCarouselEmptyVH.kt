/*
 * Placeholder view holder for an empty carousel. Binding does nothing, so the card layout is shown
 * exactly as inflated.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.CardRootBinding
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.EmptyCarouselItem

class PoiCarouselEmptyVH(
    binding: CardRootBinding
) : BindingViewHolder<EmptyCarouselItem, CardRootBinding>(binding) {

    override fun bind(dataItem: EmptyCarouselItem) {
    }
}
