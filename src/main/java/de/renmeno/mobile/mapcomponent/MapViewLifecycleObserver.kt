/*
 * Passes a Lifecycle's start, resume, pause and stop events on to the wrapped Mapbox view and
 * writes the matching state into MapView.state. Destroy is handed to MapView.destroy, which also
 * removes this observer. MapView.mapboxMapView must be assigned before ON_START arrives.
 */
package de.renmeno.mobile.mapcomponent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MapViewLifecycleObserver(private val mapView: MapView) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        mapView.state = Lifecycle.State.STARTED

        mapView.mapboxMapView.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mapView.state = Lifecycle.State.RESUMED

        mapView.mapboxMapView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pausing steps back from RESUMED to STARTED, the same order Lifecycle's own states
        // follow.
        mapView.state = Lifecycle.State.STARTED

        mapView.mapboxMapView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        mapView.state = Lifecycle.State.CREATED

        mapView.mapboxMapView.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapView.destroy()
    }

}
