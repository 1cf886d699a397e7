package de.renmeno.mobile.travelsuite.ui.mapPois.shared

/**
 *  Collects new map markers emitted from the viewmodel, thereby updating the map.
 */
internal suspend fun AbstractMapPoisUiComponent.collectMapMarkers() {
    // Suspends until the marker flow completes or the coroutine is cancelled.
    baseViewModel.mapMarkers.collect(MapMarkersCollector(this))
}
