/*
 * Computes the camera that the current map move behavior asks for and hands it to onCameraReady.
 * The inputs are the marker locations, the map view's size in dp and the view's current insets.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import app.maps.MapCameraPosition
import app.maps.Dimension
import app.maps.LatLon
import app.util.pxToDp

class RequestCameraOfCurrentMoveBehaviorAction(
        private val view: AdacMapView,
        private val onCameraReady: (MapCameraPosition?) -> Unit,
        private val markersLocations: List<LatLon>
) : () -> Unit {
    override fun invoke() {
        // The map view's width and height are in pixels and are converted to dp to match insetsDp.
        val mapSize = Dimension(view.binding.mapBoxView.width.pxToDp().toDouble(), view.binding.mapBoxView.height.pxToDp().toDouble())
        // If no behavior is set, the chain yields null. Because let runs on the nullable result,
        // onCameraReady is still called, with null.
        view.currentMapMoveBehavior.get()?.getMapCamera(
                markersLocations = markersLocations,
                mapSizeDp = mapSize,
                insetsDp = view.getCurrentInsetsDp()
        ).let {
            onCameraReady(it)
        }
    }
}
