package de.renmeno.mobile.travelsuite.ui.mapPois.shared

/**
 *  Collects new carousel items emitted from the viewmodel, thereby updating the carousel pois.
 */
internal suspend fun AbstractMapPoisUiComponent.collectCarouselItems() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    baseViewModel.carouselItems.collect(CarouselItemsCollector(this))
}
