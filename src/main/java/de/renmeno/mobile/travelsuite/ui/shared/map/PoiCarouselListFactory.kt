/*
 * Builds view holders for POI carousel entries with the Map tracking data. A tap forwards the POI
 * to the interactor's listeners and, for one event category, also records a map POI detail event
 * with the POI's id.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.tracking.MapTracker
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiCarouselListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem

class PoiCarouselListFactory(
    c: Class<CarouselPoiItem>,
    private val interactor: MapUiInteractorImpl
) : TypedViewHolderFactory<CarouselPoiItem>(c) {
    /**
     * The click callback's second argument is ignored here.
     */
    override fun build(parent: ViewGroup) = PoiCarouselListItemVH(parent, EventTrackingData.Map, { poi, _ ->
        interactor.itemActionListeners?.onCarouselPoiListClick(poi)
        interactor.eventCategory?.let {
            // Tracking only for the event category with ordinal 1
            if (it.ordinal == 1) {
                MapTracker.trackMapPoiDetail(poi.poiData.id)
            }
        }
    })
}
