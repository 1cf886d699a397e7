/*
 * Wraps a Mapbox map view in a FrameLayout and records the lifecycle state that its observer
 * reports. On destroy it unregisters that observer, leaves the shared instances list and tears
 * down the map and its model. Two flags switch how touches and layout are handled.
 */
package de.renmeno.mobile.mapcomponent

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.maps.MapModel

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    internal lateinit var mapboxMapView: com.mapbox.mapboxsdk.maps.MapView
    internal var mapModel: MapModel? = null

    /**
     * Must be assigned before destroy runs, because destroy reads it without an initialization
     * check.
     */
    internal lateinit var lifecycle: Lifecycle

    internal var touchPassThrough = false

    internal var manualLayout = false

    companion object {
        val instances = mutableListOf<MapView>()
    }

    /**
     * The observer sets STARTED, then RESUMED, back to STARTED on pause and CREATED on stop;
     * destroy sets DESTROYED.
     */
    internal var state = Lifecycle.State.INITIALIZED

    internal val lifecycleObserver = MapViewLifecycleObserver(this)

    internal fun destroy() {
        lifecycle.removeObserver(lifecycleObserver)
        state = Lifecycle.State.DESTROYED

        instances.remove(this)
        if (::mapboxMapView.isInitialized) {
            mapboxMapView.onDestroy()
        }
        mapModel?.destroyMapView()
        mapModel = null
    }

    /**
     * While touchPassThrough is false, every touch is intercepted, so children such as the map
     * receive none.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !touchPassThrough
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // With manualLayout, the map view fills exactly the size this view received, not the
        // FrameLayout rules.
        if (manualLayout) {
            mapboxMapView.layout(0, 0, right - left, bottom - top)
        } else super.onLayout(changed, left, top, right, bottom)
    }

}
