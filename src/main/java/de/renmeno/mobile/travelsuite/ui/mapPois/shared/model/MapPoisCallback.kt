package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

import android.view.View
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem

/**
 * Provides view-specific callbacks to the [MapPoisUI].
 */
interface MapPoisCallback {
    /**
     * Gets called when the current location button is clicked.
     */
    fun currentLocationButtonClicked()

    /** Called when a POI in the bottom sheet list is clicked. */
    fun onBottomSheetPoiClicked(data: GenericSmallPoiItem, transitionImage: View)

    /** Show details of clicked poi on a carousel */
    fun onCarouselPoiListClicked(carouselPoiItem: CarouselPoiItem)

    /**
     * Gets called when the state of [MapPoisUIState] changes.
     */
    fun onUIStateChanged(uiState: MapPoisUIState) {}
}
