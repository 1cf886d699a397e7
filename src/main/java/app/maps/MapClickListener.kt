/*
 * Converts each plain map click from Mapbox LatLng to LatLon and passes it to the owner's
 * dispatchMapTap.
 */
package app.maps

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class MapClickListener(private val owner: MapModel) : MapboxMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        owner.dispatchMapTap(LatLon(latLng.latitude, latLng.longitude))
    }
}
