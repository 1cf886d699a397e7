/*
 * Turns Mapbox polyline clicks, marker clicks and marker long-presses into calls on the owning
 * MapModel. Each handler first passes the annotation to
 * owner.overlayManager.handleAnnotationClick. Clicks then go on as a map tap through
 * dispatchMapTap, while long-presses are sent to every owner listener's onMapLongPress with null
 * as the third argument.
 */
package app.maps

import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.Polyline
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

// Routes annotation clicks and long-presses back to the owning map.
class AnnotationClickListener(private val owner: MapModel)
    : MapboxMap.OnPolylineClickListener,
      MapboxMap.OnMarkerClickListener,
      MapboxMap.OnMarkerLongClickListener
{
    override fun onPolylineClick(polyline: Polyline, latLng: LatLng) {
        owner.overlayManager.handleAnnotationClick(polyline)
        owner.dispatchMapTap(LatLon(latLng.latitude, latLng.longitude))
    }

    override fun onMarkerClick(marker: Marker, latLng: LatLng): Boolean {
        owner.overlayManager.handleAnnotationClick(marker)
        owner.dispatchMapTap(LatLon(latLng.latitude, latLng.longitude))
        // Both marker handlers return true no matter what the overlay manager or listeners did.
        return true
    }

    override fun onMarkerLongClick(marker: Marker, latLng: LatLng): Boolean {
        val latLon = LatLon(latLng.latitude, latLng.longitude)
        owner.overlayManager.handleAnnotationClick(marker)
        owner.listeners.forEach { it.onMapLongPress(owner, latLon, null) }
        return true
    }
}
