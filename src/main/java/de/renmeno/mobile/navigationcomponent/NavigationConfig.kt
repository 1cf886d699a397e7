package de.renmeno.mobile.navigationcomponent

import android.content.Context
import app.maps.LatLon
import com.mapbox.geojson.utils.PolylineUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import app.route.DirectionsRoute
import app.route.RouteLeg
import app.route.RouteLegImpl

class NavigationConfig(val context: Context, val serviceUrl: String) {

    /**
     * These URLs come from the settings below and do not depend on serviceUrl.
     */
    val mapDayStyleUrl = "${MAP_STYLES_URL}bright/style.json"
    val mapNightStyleUrl = "${MAP_STYLES_URL}dark/style.json"
    val fcdUrl = FCD_URL

    companion object {
        /** The map styles' base and the location upload's address: settings that point at this machine. */
        @JvmField
        var MAP_STYLES_URL: String = "http://localhost:8080/map/styles/"
        @JvmField
        var FCD_URL: String = "http://localhost:8080/fcd"
    }

    /**
     * Asks the routing service at [serviceUrl] (Valhalla's API) for a car route through
     * [waypoints], or, with [useGpx], along the track of the GPX document [gpx] (its track and route
     * points; [waypoints] are then ignored). The found route's waypoints are the start and end of
     * its shape; its legs carry their length (m) and time (s).
     */
    fun getRoute(waypoints: Array<LatLon>, gpx: String? = null, useGpx: Boolean = false): Single<DirectionsResponse> =
        Single.fromCallable {
            val alongTrack = useGpx && gpx != null
            val points = if (alongTrack) gpxPoints(gpx!!) else waypoints.toList()
            val body = JSONObject().put("costing", "auto")
                .put(if (alongTrack) "shape" else "locations",
                    JSONArray(points.map { JSONObject().put("lat", it.latitude).put("lon", it.longitude) }))
            if (alongTrack) body.put("shape_match", "map_snap")
            val request = Request.Builder()
                .url(serviceUrl.trimEnd('/') + if (alongTrack) "/trace_route" else "/route")
                .post(body.toString().toRequestBody("application/json".toMediaType()))
                .build()
            val text = OkHttpClient().newCall(request).execute().use { response ->
                response.body?.string().takeIf { response.isSuccessful }
                    ?: throw NavigationException(NavigationWarningType.UNKNOWN_WARNING, "routing failed: ${response.code}")
            }
            val legs = JSONObject(text).getJSONObject("trip").getJSONArray("legs")
            val route = ValhallaRoute(ValhallaTrip((0 until legs.length()).map { legs.getJSONObject(it) }.map { leg ->
                val maneuvers = leg.optJSONArray("maneuvers") ?: JSONArray()
                ValhallaLeg((0 until maneuvers.length()).map { maneuvers.getJSONObject(it) }.map {
                    ValhallaManeuver(it.getInt("begin_shape_index"), it.getInt("end_shape_index"))
                }, leg.getString("shape"))
            }))
            val shape = route.trip.legs.flatMap { PolylineUtils.decode(it.shape, 6) }
            val routeLegs = (0 until legs.length()).map { legs.getJSONObject(it).optJSONObject("summary") }.map { summary ->
                RouteLegImpl(summary?.optDouble("length")?.times(1000), summary?.optDouble("time"),
                    null, null, null, null, null, null, null, null, null, null)
            }
            val directionsRoute = ValhallaDirectionsRoute(routeLegs)
            val routes = if (shape.isEmpty()) emptyArray() else arrayOf(WaypointRoute(
                arrayOf(shape.first(), shape.last()).map { LatLon(it.latitude(), it.longitude()) }.toTypedArray(),
                directionsRoute
            ))
            DirectionsResponse(routes, emptyArray())
        }.subscribeOn(Schedulers.io())

    /** The track and route points of a GPX document, in their order. */
    private fun gpxPoints(gpx: String): List<LatLon> =
        Regex("<(?:trkpt|rtept)\\b[^>]*>").findAll(gpx).mapNotNull { point ->
            val lat = Regex("\\blat\\s*=\\s*\"([-0-9.]+)\"").find(point.value)?.groupValues?.get(1)?.toDoubleOrNull()
            val lon = Regex("\\blon\\s*=\\s*\"([-0-9.]+)\"").find(point.value)?.groupValues?.get(1)?.toDoubleOrNull()
            if (lat != null && lon != null) LatLon(lat, lon) else null
        }.toList()

    /** A route of the routing service's legs; a named class, as the navigation view reads it back from its JSON (Gson writes no anonymous class). */
    private class ValhallaDirectionsRoute(legs: List<RouteLeg>) : DirectionsRoute(legs)
}
