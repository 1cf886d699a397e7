/*
 * Reselects the remembered POI after the carousel refresh that the search result observer
 * triggers. If that POI is gone, it selects the first POI item instead.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem

/**
 * Selects the last selected POI in the carousel, or the first POI if the last one is no longer shown.
 */
class SelectLastPoiOnCarousel(private val observer: SearchResultObserver) : () -> Unit {

    override fun invoke() {
        val last = observer.interactor.lastSelectedPoiInCarousel
        var index = observer.interactor.poiShortInfoAdapter.c.indexOfFirst {
            it is CarouselPoiItem && it.poiData.id == last?.id
        }
        // Example: a remembered id that is absent from c gives -1, so the index and data of the
        // first CarouselPoiItem are used. If c holds no such item, nothing is selected.
        if (index < 0) {
            val poi =
                observer.interactor.poiShortInfoAdapter.c
                    .firstOrNull { it is CarouselPoiItem }
                    ?.let { (it as? CarouselPoiItem)?.poiData }
            index = observer.interactor.poiShortInfoAdapter.c.indexOfFirst {
                it is CarouselPoiItem && it.poiData.id == poi?.id
            }
            if (index >= 0 && poi != null)
                observer.interactor.selectCarouselPoi(index, poi)
        } else if (last != null)
            observer.interactor.selectCarouselPoi(index, last)
    }
}
