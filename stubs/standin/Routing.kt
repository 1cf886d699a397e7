/* Stand-in for the routing services (part of the stand-in server, see StandInServer); a routing
 * engine is not rebuilt: distances are great-circle distances and times follow from a speed for
 * the costing. GET mapbox/router/sources_to_targets?json={sources, targets, costing} answers each
 * source-target pair's distance (km) and time (s); POST <navigation_url>/route
 * {"costing", "locations"} a route of straight legs through the locations, and POST /trace_route
 * {"costing", "shape"} one leg along the track: Valhalla-like trip.legs[] with their shape
 * (polyline6), one maneuver over the leg and a summary of length (km) and time (s). */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils

class Routing : Handler {
    override fun handle(request: Request): Boolean {
        when {
            request.method == "GET" && request.path == "/mapbox/router/sources_to_targets" -> matrix(request)
            request.method == "POST" && (request.path.endsWith("/route") || request.path.endsWith("/trace_route")) -> route(request)
            else -> return false
        }
        return true
    }

    private fun points(array: JsonElement?): List<Pair<Double, Double>> =
        array?.asJsonArray?.map { it.asJsonObject.let { p -> p["lat"].asDouble to p["lon"].asDouble } }.orEmpty()

    private fun length(points: List<Pair<Double, Double>>) =
        points.zipWithNext { a, b -> distanceKm(a.first, a.second, b.first, b.second) }.sum()

    /** Seconds for [km] at the costing's speed. */
    private fun seconds(km: Double, costing: String?) = Math.round(km / (SPEEDS[costing] ?: SPEEDS.getValue("auto")) * 3600).toInt()

    private fun matrix(request: Request) {
        val body = JsonParser.parseString(request.query["json"] ?: "{}").asJsonObject
        val costing = body["costing"]?.asString
        val targets = points(body["targets"])
        val rows = JsonArray()
        points(body["sources"]).forEachIndexed { from, source ->
            rows.add(JsonArray().apply {
                targets.forEachIndexed { to, target ->
                    val km = distanceKm(source.first, source.second, target.first, target.second)
                    add(JsonObject().apply {
                        addProperty("distance", Math.round(km * 1000) / 1000.0)
                        addProperty("time", seconds(km, costing))
                        addProperty("to_index", to)
                        addProperty("from_index", from)
                    })
                }
            })
        }
        request.json(200, JsonObject().apply { add("sources_to_targets", rows) }.toString())
    }

    private fun route(request: Request) {
        val body = JsonParser.parseString(request.body()).asJsonObject
        val costing = body["costing"]?.asString
        val alongTrack = request.path.endsWith("/trace_route")
        val points = points(body[if (alongTrack) "shape" else "locations"])
        if (points.size < 2) return request.json(400, """{"error_code":170,"error":"Insufficient number of locations provided"}""")
        val legs = if (alongTrack) listOf(points) else points.zipWithNext { a, b -> listOf(a, b) }
        val legsJson = JsonArray()
        legs.forEach { leg ->
            val km = length(leg)
            legsJson.add(JsonObject().apply {
                addProperty("shape", PolylineUtils.encode(leg.map { Point.fromLngLat(it.second, it.first) }, 6))
                add("maneuvers", JsonArray().apply {
                    add(JsonObject().apply { addProperty("begin_shape_index", 0); addProperty("end_shape_index", leg.size - 1) })
                })
                add("summary", summary(km, costing))
            })
        }
        request.json(200, JsonObject().apply {
            add("trip", JsonObject().apply {
                add("legs", legsJson)
                add("summary", summary(legs.sumOf { length(it) }, costing))
                addProperty("status", 0)
            })
        }.toString())
    }

    private fun summary(km: Double, costing: String?) = JsonObject().apply {
        addProperty("length", Math.round(km * 1000) / 1000.0)
        addProperty("time", seconds(km, costing))
    }

    private companion object {
        /** km/h by costing. */
        val SPEEDS = mapOf("auto" to 60.0, "bicycle" to 18.0, "pedestrian" to 5.0)
    }
}
