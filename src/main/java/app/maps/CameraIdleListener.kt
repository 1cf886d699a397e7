/*
 * Tells the owning MapModel the camera changed whenever Mapbox reports the camera idle.
 */
package app.maps

import com.mapbox.mapboxsdk.maps.MapboxMap

class CameraIdleListener(private val owner: MapModel) : MapboxMap.OnCameraIdleListener {
    override fun onCameraIdle() { owner.onCameraChanged() }
}
