package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import state.MapEvent.MapCleared
import state.MapEvent.MapDataLoaded
import state.MapEvent
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult
import kotlinx.coroutines.flow.FlowCollector

/**
 *  Collector used to update the map markers when they are emitted from the viewmodel.
 */
internal class MapMarkersCollector(private val component: AbstractMapPoisUiComponent): FlowCollector<MapEvent<MapPoisResult>> {
    override suspend fun emit(value: MapEvent<MapPoisResult>) {
        when (value) {
            is MapCleared -> component.clearMapMap()
            is MapDataLoaded -> {
                // The cast throws if data is null or not a MapPoisResult. onNext(true) is reached only
                // after the markers were handled.
                component.handleMapMarkersSearch(value.data as MapPoisResult)
                component.mapMarkersReadyProcessor.onNext(true)
            }
        }
    }
}
