package z

import app.route.DirectionsRoute
import app.route.RouteLeg
import com.mapbox.geojson.LineString
import com.mapbox.services.android.navigation.v5.location.replay.a_2
import route.LegStep

/**
 * The replay's step cursor on a route: it starts on the first step of the first leg, whose
 * geometry (polyline precision 6) is the line the replay follows.
 */
class e_2(route: Any) : a_2.Cursor(route) {
    init {
        d = stepLine()
    }

    private fun stepLine(): LineString? {
        val legs = (c as DirectionsRoute).legs ?: return null
        if (a >= legs.size) return null
        val steps = (legs[a] as RouteLeg).steps ?: return null
        if (b >= steps.size) return null
        val geometry = (steps[b] as LegStep).geometry ?: return null
        return LineString.fromPolyline(geometry, 6)
    }
}
