/*
 * Defines the map events a listener can receive. Every method has an empty default body, so an
 * implementer overrides only the events it needs, as the plugin does for map clicks.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import app.maps.CameraChangeSource
import app.maps.LatLon
import app.maps.MapModel

interface MapViewCallback {
    fun onMapReady() {}
    fun onCurrentLocationClick() {}
    fun onCameraWillChange(mapModel: MapModel, reason: CameraChangeSource) {}
    fun onCameraChanging(mapModel: MapModel, reason: CameraChangeSource, cameraMoveDistanceDp: Float?) {}
    fun onCameraDidChanged(mapModel: MapModel, movedToCurrentLocation: Boolean = false) {}
    fun onPoiClick(poi: MarkerData) {}
    fun onMapClick() {}
    fun onMapLongPress(location: LatLon) {}
}
