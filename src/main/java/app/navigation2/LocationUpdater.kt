/*
 * Receives each location fix for a NavigationViewModel and samples qualifying fixes into a buffer
 * on its locationEngineState. Every fix, filtered or not, is then passed to the history recorder
 * and, when one exists, to the replay engine.
 */
package app.navigation2

import android.location.Location
import app.navigation.progress.FlushRunnable
import app.navigation.progress.LocationBuffer
import com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine

class LocationUpdater(val viewModel: NavigationViewModel) {

    fun onLocationUpdate(location: Location) {
        val model: NavigationViewModel = viewModel
        with(model.locationEngineState) {
            if (enabled) {
                val provider: String? = location.provider
                // Fixes whose provider starts with "Mapbox: " are never buffered. A fix must also
                // report an accuracy of 100 m or better, a bearing and a speed.
                if (provider == null || !provider.startsWith("Mapbox: ")) {
                    if (location.hasAccuracy() && location.accuracy <= 100.0f && location.hasBearing() && location.hasSpeed()) {
                        // Keeps a fix under 20 s old that comes at least 10 s after the last kept
                        // one. With the last kept fix at 1000 ms, a fix at 10500 ms is dropped and
                        // one at 11000 ms is kept.
                        if (System.currentTimeMillis() - location.time < 20_000L && location.time - lastFilteredTime >= 10_000L) {
                            lastFilteredTime = location.time
                            buffer?.run { locations.add(location) } ?: run {
                                buffer = LocationBuffer().apply {
                                    locations = ArrayList<Location>(listOf(location))
                                }
                            }
                            // Only one flush is scheduled at a time. Fixes kept while it is
                            // pending just join the buffer, and the runnable runs 55 s after the
                            // fix that scheduled it.
                            if (pendingFlush == null) {
                                pendingFlush = FlushRunnable(this, 0)
                                handler.postDelayed(pendingFlush!!, 55_000L)
                            }
                        }
                    }
                }
            }
        }
        model.historyRecorder.currentLocation = location
        (model.replayController.replayEngine as ReplayRouteLocationEngine?)?.run {
            updateLocation(location)
        }
    }
}
