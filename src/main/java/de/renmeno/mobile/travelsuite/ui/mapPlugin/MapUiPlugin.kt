/*
 * Connects a map view to a view model under a lifecycle, fetching the owner, view and model
 * through supplier functions on every use. At construction a lifecycle observer is registered
 * whose create event runs initialize. That sets up the view and observes the model's marker diffs
 * and tour path, so model changes flow into the view. Markers and selections go to the view model,
 * while polylines, insets and camera moves go straight to the map view. A map click received as a
 * callback is forwarded to the model.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import app.maps.LatLon
import app.plugin.Plugin
import di.FunctionWrapper

class MapUiPlugin(
    private val lifecycleOwner: () -> LifecycleOwner,
    val mapView: () -> AdacMapView,
    private val viewModel: () -> MapPluginViewModel,
) : Plugin, FunctionWrapper, MapViewCallback {

    /**
     * The owner's lifecycle is read at construction; per androidx lifecycle rules an owner already
     * past created still delivers onCreate to the new observer.
     */
    init {
        lifecycleOwner().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    initialize()
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    mapView().destroy()
                }
            },
        )
    }

    fun addMapCallback(mapViewCallback: MapViewCallback) {
        mapView().addCallback(mapViewCallback)
    }

    fun addTourPolyline(points: List<LatLon>, createTourEndMarker: Boolean = false) {
        mapView().addTourPolyline(points)
    }

    fun clearSelections() {
        viewModel().clearSelections()
    }

    fun clearTourPolyline() {
        mapView().clearTourPolylines()
    }

    fun createPendingCustomPoiOnLocation(location: LatLon) {
        viewModel().createCustomPoiOnLocation(location)
    }

    fun initialize() {
        mapView.invoke().apply {
            setup(lifecycleOwner(), viewModel.invoke())
            // Each marker diff the model emits is handed to the view as a marker update request.
            viewModel.invoke().mapDiffMarkers.observe(lifecycleOwner()) {
                requestMapMarkersUpdate(it!!)
            }
            // An absent path clears every tour polyline, a present one is drawn from its points.
            viewModel.invoke().tourPath.observe(lifecycleOwner()) { tourPath ->
                if (tourPath.isPresent) {
                    addTourPolyline(tourPath.get())
                } else {
                    clearTourPolylines()
                }
            }
        }
    }

    /**
     * Goes through the same view model path as any marker update, with an empty list and no search
     * marker or tour path.
     */
    fun initializeMapWithoutMarkers() {
        updateMarkers(emptyList())
    }

    override fun onCreateActivity() {
    }

    override fun onCreateView() {
    }

    override fun onDestroy() {
    }

    override fun onDestroyView() {
        mapView().destroy()
    }

    override fun onMapClick() {
        viewModel.invoke().onMapClick()
    }

    override fun onViewCreated() {
    }

    /**
     * The lifecycle supplier itself is passed on, not the owner it currently returns.
     */
    fun requestMapMove(moveBehavior: MapMoveBehavior) = mapView().requestMapMove(
        behavior = moveBehavior,
        lifecycleOwner = lifecycleOwner,
    )

    fun setMapInsetsDp(
        left: Int? = null,
        top: Int? = null,
        bottom: Int? = null,
        right: Int? = null,
    ) = mapView().setMapInsetsDp(
        left = left,
        top = top,
        bottom = bottom,
        right = right,
    )

    fun setMapInsetsPx(
        left: Int? = null,
        top: Int? = null,
        bottom: Int? = null,
        right: Int? = null,
    ) = mapView().setMapInsetsPx(
        left = left,
        top = top,
        bottom = bottom,
        right = right,
    )

    /**
     * Nothing is drawn here; the view model turns the request into marker diffs that reach the
     * view through the observer set up in initialize.
     */
    fun updateMarkers(
        markers: List<MarkerData>,
        searchMarkerLocation: LatLon? = null,
        tourPath: List<LatLon>? = null,
        showTourEnd: Boolean = false,
    ) {
        viewModel().requestMarkersUpdate(markers, searchMarkerLocation, tourPath, showTourEnd)
    }

    companion object
}
