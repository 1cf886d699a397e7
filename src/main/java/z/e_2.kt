package z

import com.mapbox.geojson.LineString
import com.mapbox.services.android.navigation.v5.location.replay.a_2

/**
 * The replay's step cursor on a route: it starts on the first step of the first leg, whose
 * geometry (polyline precision 6) is the line the replay follows.
 */
class e_2(route: Any) : a_2.Cursor(route) {
    init {
        d = stepLine()
    }

    private fun stepLine(): LineString? {
        val legs = (c as la.g_2).q ?: return null
        if (a >= legs.size) return null
        val steps = (legs[a] as la.p_2).w ?: return null
        if (b >= steps.size) return null
        val geometry = (steps[b] as la.k_2).e ?: return null
        return LineString.fromPolyline(geometry, 6)
    }
}
