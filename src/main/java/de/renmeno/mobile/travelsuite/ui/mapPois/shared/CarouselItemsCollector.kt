package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import state.MapEvent.MapDataLoaded
import state.MapEvent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import kotlinx.coroutines.flow.FlowCollector

/**
 *  Collector used to update the carousel items when they are emitted from the viewmodel.
 */
internal class CarouselItemsCollector(private val component: AbstractMapPoisUiComponent): FlowCollector<MapEvent<List<CarouselItem>>> {
    /**
     * Only MapDataLoaded updates the carousel and other events are ignored. Null data throws
     * IllegalArgumentException.
     */
    override suspend fun emit(value: MapEvent<List<CarouselItem>>) {
        when (value) {
            is MapDataLoaded -> component.carouselPoisView.updateItems(requireNotNull(value.data))
        }
    }
}
