package z

import app.route.DirectionsRoute
import app.route.RouteLeg
import com.mapbox.geojson.LineString
import com.mapbox.services.android.navigation.v5.location.replay.ReplayRouteLocationEngine
import route.LegStep

/**
 * The replay's step cursor on a route: it starts on the first step of the first leg, whose
 * geometry (polyline precision 6) is the line the replay follows.
 */
class ReplayStepCursor(route: Any) : ReplayRouteLocationEngine.Cursor(route) {
    init {
        stepLine = stepLine()
    }

    private fun stepLine(): LineString? {
        val legs = (route as DirectionsRoute).legs ?: return null
        if (legIndex >= legs.size) return null
        val steps = (legs[legIndex] as RouteLeg).steps ?: return null
        if (stepIndex >= steps.size) return null
        val geometry = (steps[stepIndex] as LegStep).geometry ?: return null
        return LineString.fromPolyline(geometry, 6)
    }
}
