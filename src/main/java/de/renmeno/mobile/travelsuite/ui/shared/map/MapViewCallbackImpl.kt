/*
 * Turns map events into UI changes held in the shared interactor. When the map is ready it sets
 * insets and a starting camera target, and map taps step the bottom sheet through collapsed,
 * half-expanded and hidden while sliding the search views in or out. POI taps move between the
 * carousel and the sheet, and user camera moves collapse an open sheet. Sheet changes go through
 * gracefullySwitchState with the interactor's lifecycle owner.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.Manifest

import b.a.a.j.t

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

import de.renmeno.mobile.travelsuite.data.tracking.MapTracker
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.ui.shared.map.MapUiInteractorImpl.MapOverviewState
import de.renmeno.mobile.travelsuite.util.extensions.gracefullySwitchState
import de.renmeno.mobile.travelsuite.util.extensions.startSlideDownInScreen
import de.renmeno.mobile.travelsuite.util.extensions.startSlideUpOutScreen

import app.util.dpToPx
import app.security.hasPermission

/**
 * Reacts to map events and keeps the bottom sheet, the carousel and the search UI in sync.
 */
internal class MapViewCallbackImpl(val interactor: MapUiInteractorImpl) : AdacMapView.MapViewCallback {

    override fun onMapReady() {
        interactor.applyTopInsetToMapView()
        // The bottom inset is the current sheet height in dp, converted to pixels.
        interactor.mapView?.setInsetBottom(dpToPx(interactor.currentBottomSheetHeight))
        // The camera target is chosen in order: the default bounding box, then the default
        // location, then the user's position. The user's position needs fine location permission
        // and no pending deeplink; otherwise the camera is left where it is.
        when {
            interactor.defaultBbox != null -> {
                interactor.mapView?.moveToBbox(interactor.defaultBbox!!)
            }
            interactor.defaultLocation != null -> {
                interactor.mapView?.moveToLocation(interactor.defaultLocation!!)
            }
            // A missing base activity yields null, and the == true check treats that as no
            // permission.
            interactor.baseActivity?.let { app ->
                app.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            } == true -> {
                if (interactor.deeplinkScheduledWhenMapReady == false)
                    interactor.mapView.moveToUserLocation(interactor.locationManager)
            }
            else -> {}
        }
        // The flag is cleared on every map-ready, so a pending deeplink skips the user-location
        // move only this once.
        interactor.deeplinkScheduledWhenMapReady = false
    }

    override fun onMapClick() {
        val currentState = interactor.currentMapUiState
        if (currentState == MapOverviewState.Carousel) {
            interactor.setMapOverviewState(MapOverviewState.BottomSheet)
        } else if (currentState == MapOverviewState.BottomSheet) {
            // The current drag block is saved and lifted while the sheet switches. The
            // DragBlockAfter callbacks put it back when the switch ends, and any other sheet state
            // restores it at once.
            val draggingBlocked = interactor.bottomSheetBehavior.blockDragging
            if (draggingBlocked)
                interactor.bottomSheetBehavior.blockDragging = false
            when (interactor.currentBottomSheetState) {
                // Going from collapsed to hidden, the search views slide out and the sheet is made
                // hideable first, because the behavior does not hide a sheet that is not hideable.
                STATE_COLLAPSED -> {
                    interactor.eventCategory?.let { category ->
                        if (category.ordinal == 1) MapTracker.trackMapFullscreen()
                    }
                    interactor.poiSearch?.let { poiSearch ->
                        poiSearch.startSlideUpOutScreen()
                    }
                    interactor.uiSearchHereButton?.run { startSlideUpOutScreen() }
                    interactor.bottomSheetBehavior.isHideable = true
                    interactor.bottomSheetBehavior.gracefullySwitchState(
                        interactor.viewLifecycleOwner,
                        STATE_HIDDEN,
                        DragBlockAfterHidden(this, draggingBlocked)
                    )
                }
                // With dragging blocked this step hides the sheet (blocked true goes to HIDDEN,
                // false goes to COLLAPSED), so hideable follows the flag.
                STATE_HALF_EXPANDED -> {
                    interactor.bottomSheetBehavior.isHideable = draggingBlocked
                    if (draggingBlocked) {
                        interactor.poiSearch?.startSlideUpOutScreen()
                        interactor.uiSearchHereButton?.run { startSlideUpOutScreen() }
                    }
                    interactor.bottomSheetBehavior.gracefullySwitchState(
                        interactor.viewLifecycleOwner,
                        if (draggingBlocked) STATE_HIDDEN else STATE_COLLAPSED,
                        DragBlockAfterHidden(this, draggingBlocked)
                    )
                }
                // When the sheet is shown again, the search-here button returns only if a product
                // line is selected. The target is half-expanded if dragging was blocked, and
                // collapsed otherwise.
                STATE_HIDDEN -> {
                    interactor.poiSearch?.startSlideDownInScreen()
                    if (interactor.selectedProductline != null) {
                        interactor.uiSearchHereButton?.run { startSlideDownInScreen() }
                    }
                    interactor.bottomSheetBehavior.isHideable = false
                    interactor.bottomSheetBehavior.gracefullySwitchState(
                        interactor.viewLifecycleOwner,
                        if (draggingBlocked) STATE_HALF_EXPANDED else STATE_COLLAPSED,
                        DragBlockAfterShown(this, draggingBlocked)
                    )
                }
                else -> interactor.bottomSheetBehavior.blockDragging = draggingBlocked
            }
        }
    }

    /**
     * The POI is stored first so that a later carousel refresh can reselect it.
     */
    override fun onPoiClick(poi: PoiItemData) {
        interactor.lastSelectedPoiInCarousel = poi
        // In carousel mode the list scrolls to the tapped POI and its tour outline is drawn or
        // cleared. Otherwise the carousel opens, filled with the visible POIs.
        if (interactor.currentMapUiState == MapOverviewState.Carousel) {
            interactor.rvCarouselShortPois?.let { rvCarouselShortPois ->
                val position =
                    interactor.poiShortInfoAdapter.c
                        .indexOfFirst { it is CarouselPoiItem && it.poiData.id == poi.id }
                rvCarouselShortPois.smoothScrollToPosition(position)
            }
            if (poi.isTour)
                interactor.showTourOutline(poi.id)
            else
                interactor.clearTourOutline()
        } else {
            interactor.setMapOverviewState(MapOverviewState.Carousel)
            interactor.useVisiblePoisForCarousel()
        }
    }

    override fun onCurrentLocationClick() {
        interactor.moveToUserLocation()
    }

    override fun onCameraDidChanged(mapModel: t) {
        super.onCameraDidChanged(mapModel)
    }

    /**
     * Only user-driven moves have an effect: in bottom-sheet mode they collapse a sheet that is
     * half-expanded or being dragged.
     */
    override fun onCameraWillChange(mapModel: t, reason: t.a) {
        if (reason == t.a.USER) {
            if (interactor.currentMapUiState == MapOverviewState.BottomSheet) {
                when (interactor.currentBottomSheetState) {
                    STATE_HALF_EXPANDED, STATE_DRAGGING -> {
                        interactor.bottomSheetBehavior.gracefullySwitchState(
                            interactor.viewLifecycleOwner,
                            STATE_COLLAPSED
                        )
                    }
                }
            }
        }
    }
}
