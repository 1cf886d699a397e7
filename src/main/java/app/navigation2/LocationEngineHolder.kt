package app.navigation2

import com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine

/** The location engine that feeds the navigation (the replay engine when the route is simulated) and the updater it reports to. */
class LocationEngineHolder(val updater: LocationUpdater) {
    var engine: ReplayRouteLocationEngine? = null

    /** Stops the engine and lets it go. */
    fun stopAndClose() {
        engine?.stop()
        engine = null
    }
}
