package app.maps

import com.mapbox.mapboxsdk.maps.n_2

class CameraMoveListener(private val owner: MapModel) : n_2.f_2 {
    override fun d() {
        // Every call queues another run 50 ms later; earlier queued runs stay.
        owner.handler.postDelayed(owner.refreshTask, 50L);
    }
}
