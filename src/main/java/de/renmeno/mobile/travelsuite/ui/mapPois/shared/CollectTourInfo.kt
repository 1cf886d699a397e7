package de.renmeno.mobile.travelsuite.ui.mapPois.shared

/**
 *  Collects new tour information emitted from the viewmodel, thereby updating the tour polyline on the map.
 */
internal suspend fun AbstractMapPoisUiComponent.collectTourInfo() {
    // Suspends until the tour info flow completes or the coroutine is cancelled.
    baseViewModel.tourInfo.collect(TourPolylineCollector(this))
}
