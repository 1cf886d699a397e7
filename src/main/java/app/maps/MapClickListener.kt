package app.maps

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.n_2

class MapClickListener(private val owner: MapModel) : n_2.q_2 {
    override fun c(latLng: LatLng) {
        // Converts the SDK LatLng into LatLon before dispatching.
        owner.dispatchMapTap(LatLon(latLng.latitude, latLng.longitude))
    }
}
