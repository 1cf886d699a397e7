package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import base.recycler.adapter.holders.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiCarouselEmptyVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.EmptyCarouselItem

/**
 * Builds the placeholder carousel cell. It gets no interactor, so it reports no clicks.
 */
class PoiCarouselEmptyFactory(
    clazz: Class<EmptyCarouselItem>
) : TypedViewHolderFactory<EmptyCarouselItem>(clazz) {
    override fun build(parent: ViewGroup) = PoiCarouselEmptyVH(parent)
}
