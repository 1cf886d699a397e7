package app.maps

import com.mapbox.mapboxsdk.maps.n_2

class CameraIdleListener(private val owner: MapModel) : n_2.h_2 {
    /**
     * Reports the settled camera state to the owner.
     */
    override fun a() { owner.onCameraChanged() }
}
