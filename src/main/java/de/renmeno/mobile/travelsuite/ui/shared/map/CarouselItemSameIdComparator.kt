/*
 * Identity check for carousel items: two POI items match when their poiData ids agree, even if
 * other fields differ; any other pair falls back to full equality.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem

internal object CarouselItemSameIdComparator : (CarouselItem, CarouselItem) -> Boolean {
    override fun invoke(old: CarouselItem, new: CarouselItem): Boolean {
        return when  {
            old is CarouselPoiItem && new is CarouselPoiItem -> old.poiData.id == new.poiData.id // check only IDs for POIs

            // compare full equality otherwise
            else -> old == new
        }
    }
}
