package tunnel

import app.navigation2.LocationUpdater
import com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine

/**
 * The tunnel state of a navigation: the replay engine that makes interpolated locations while the
 * route runs through a tunnel (null outside one), and the updater its locations go to.
 */
class TunnelLocationState(val updater: LocationUpdater) {
    var replayEngine: ReplayRouteLocationEngine? = null
}
