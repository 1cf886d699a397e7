/*
 * Applies each search result according to the screen mode, after first resetting and hiding the
 * search-here button. A content-only change just refreshes the carousel, and carousel mode redraws
 * both the map and the carousel. In bottom-sheet mode the map update waits for the sheet and is
 * handed over as a callback object holding this observer and the result.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED

import de.renmeno.mobile.travelsuite.logic.main.SearchQueryResult
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.EmptyCarouselItem
import de.renmeno.mobile.travelsuite.ui.shared.map.MapUiInteractorImpl.MapOverviewState
import de.renmeno.mobile.travelsuite.util.extensions.gracefullySwitchState
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.onSettled

/**
 * Updates the map and the carousel when a new search result arrives.
 */
class SearchResultObserver(val interactor: MapUiInteractorImpl) : Observer<SearchQueryResult> {
    override fun onChanged(result: SearchQueryResult) {
        interactor.uiSearchHereButton?.setState(0)
        interactor.uiSearchHereButton?.makeGone()
        // An empty POI list is replaced by a single EmptyCarouselItem, so the carousel still has
        // an item to show.
        if (result.onlyContentChanged) {
            interactor.updateCarouselItems(
                if (result.pois.isNotEmpty())
                    result.pois
                else
                    listOf(EmptyCarouselItem())
            )
        } else if (interactor.currentMapUiState == MapOverviewState.Carousel) {
            if (result.pois.isNotEmpty()) {
                interactor.showPoisResultOnMap(result)
                interactor.updateCarouselItems(result.pois, SelectLastPoiOnCarousel(this))
            } else {
                // With no POIs the remembered selection is dropped, so nothing stale is reselected
                // later.
                interactor.lastSelectedPoiInCarousel = null
                interactor.showPoisResultOnMap(result)
                interactor.updateCarouselItems(listOf(EmptyCarouselItem()))
            }
        } else {
            // With a product line and a centre coordinate, the sheet is half-expanded before the
            // result is drawn. Otherwise drawing waits until the sheet settles where it is.
            if (interactor.selectedProductline != null && result.centerCoordinate != null) {
                interactor.bottomSheetBehavior.gracefullySwitchState(
                    interactor.viewLifecycleOwner,
                    STATE_HALF_EXPANDED,
                    ShowSearchResultAction(this, result)
                )
            } else {
                interactor.bottomSheetBehavior.onSettled(
                    interactor.viewLifecycleOwner,
                    ShowSearchResultOnSettled(this, result)
                )
            }
        }
    }

}
