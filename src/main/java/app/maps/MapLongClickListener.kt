package app.maps

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.n_2

class MapLongClickListener(private val owner: MapModel) : n_2.r_2 {
    override fun a(latLng: LatLng) {
        // forward the long-press to the map's listeners
        val latLon = LatLon(latLng.latitude, latLng.longitude)
        owner.listeners.forEach {
            // Null third argument, matching the marker long-press in AnnotationClickListener.
            it.onMapLongPress(owner, latLon, null)
        }
    }
}
