/*
 * On every camera move, posts the owner's refreshTask to the owner's handler to run 50 ms later.
 */
package app.maps

import com.mapbox.mapboxsdk.maps.MapboxMap

class CameraMoveListener(private val owner: MapModel) : MapboxMap.OnCameraMoveListener {
    override fun onCameraMove() {
        owner.handler.postDelayed(owner.refreshTask, 50L);
    }
}
