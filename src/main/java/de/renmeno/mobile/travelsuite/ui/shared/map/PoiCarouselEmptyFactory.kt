/*
 * Creates the view holder for an empty POI carousel. PoiCarouselEmptyVH is returned directly,
 * without a WrapperVH, and receives no click handler.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiCarouselEmptyVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.EmptyCarouselItem

class PoiCarouselEmptyFactory(
    clazz: Class<EmptyCarouselItem>
) : TypedViewHolderFactory<EmptyCarouselItem>(clazz) {
    override fun build(parent: ViewGroup) = PoiCarouselEmptyVH(parent)
}
