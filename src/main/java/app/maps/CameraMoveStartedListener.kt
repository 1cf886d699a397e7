package app.maps

import com.mapbox.mapboxsdk.maps.MapboxMap

class CameraMoveStartedListener(private val owner: MapModel) : MapboxMap.OnCameraMoveStartedListener {
    override fun onCameraMoveStarted(reason: Int) {
        // a move started: drop any pending delayed refresh
        owner.handler.removeCallbacks(owner.refreshTask)

        val onBounds = owner.lastCamera == null

        // Listeners are told only while lastCamera is null; onCameraChanged always runs.
        if (onBounds) {
            // reason 1 is reported as a user-driven move
            val cause = when (reason) {
                1 -> CameraChangeSource.USER
                else -> CameraChangeSource.API
            }

            owner.listeners.forEach { it.onCameraWillChange(owner, cause) }
        }

        owner.onCameraChanged()
    }
}
