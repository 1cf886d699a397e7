/*
 * Converts each map long-press position to LatLon and calls onMapLongPress on every owner listener
 * with null as the third argument, the same call AnnotationClickListener makes for marker
 * long-presses.
 */
package app.maps

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class MapLongClickListener(private val owner: MapModel) : MapboxMap.OnMapLongClickListener {
    override fun onMapLongClick(latLng: LatLng) {
        // forward the long-press to the map's listeners
        val latLon = LatLon(latLng.latitude, latLng.longitude)
        owner.listeners.forEach {
            it.onMapLongPress(owner, latLon, null)
        }
    }
}
