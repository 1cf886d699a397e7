/* Stand-in for the geocoding service (the geocoding_url endpoint, the host root; part of the
 * stand-in server, see StandInServer): GET /?query=… answers the stored places of
 * data/geocoding/places.json (Mapbox-like features) of the asked types (place_type; none or empty:
 * all), at most limit: forward, those whose name, place name or address holds every word of the
 * query; reverse (query "lon,lat"), in the country whose outline (its feature's Polygon geometry)
 * holds the point: that country for the type country, the nearest others of that country before it.
 * Each answered feature's context is its stored one (e.g. postcode) with the place nearest to its
 * centre in its country and the country whose outline holds its centre (also its
 * properties.country_code); the outlines are left out of the answer. */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class Geocoding(private val dataDir: File) : Handler {
    override fun handle(request: Request): Boolean {
        val query = request.query["query"]
        if (request.method != "GET" || request.path != "/" || query == null) return false
        val types = request.query["types"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }
        val all = features(dataDir)
        val features = all.filter { types == null || type(it) in types }
        val point = REVERSE.matchEntire(query.trim())?.let { it.groupValues[1].toDouble() to it.groupValues[2].toDouble() }
        val found = if (point != null) {
            val country = countryAt(all, point.second, point.first)
            features.filter { country != null && countryAt(all, lat(it), lon(it)) == country }
                .sortedWith(compareBy({ type(it) == "country" }, { distanceKm(point.second, point.first, lat(it), lon(it)) }))
        } else {
            val words = query.lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
            features.filter { feature ->
                val text = listOf("text", "place_name", "address").mapNotNull { feature[it]?.asString }.joinToString(" ").lowercase()
                words.isNotEmpty() && words.all { it in text }
            }
        }
        val answer = JsonObject().apply {
            addProperty("type", "FeatureCollection")
            add("query", JsonArray().apply { query.split(Regex("[\\s,]+")).filter { it.isNotEmpty() }.forEach { add(it) } })
            add("features", JsonArray().apply {
                found.take(request.query["limit"]?.toIntOrNull() ?: if (point != null) 1 else 5).forEach { add(withContext(all, it)) }
            })
        }
        request.json(200, answer.toString())
        return true
    }

    /** The feature with its place and country context, without its outline. */
    private fun withContext(all: List<JsonObject>, feature: JsonObject): JsonObject = feature.deepCopy().apply {
        remove("geometry")
        if (type(this) == "country") return@apply
        val country = countryAt(all, lat(this), lon(this))
        val place = all.filter { type(it) == "place" && countryAt(all, lat(it), lon(it)) == country }
            .minByOrNull { distanceKm(lat(this), lon(this), lat(it), lon(it)) }
        val context = JsonArray()
        get("context")?.asJsonArray?.forEach { context.add(it) }
        listOfNotNull(place.takeIf { type(this) != "place" }, country).forEach { context.add(contextItem(it)) }
        add("context", context)
        val properties = get("properties")?.asJsonObject ?: JsonObject().also { add("properties", it) }
        country?.let { properties.addProperty("country_code", it["properties"].asJsonObject["short_code"].asString) }
    }

    private fun contextItem(feature: JsonObject) = JsonObject().apply {
        addProperty("id", feature["id"].asString)
        addProperty("text", feature["text"].asString)
        feature["properties"]?.asJsonObject?.get("short_code")?.let { add("country_code", it) }
    }

    companion object {
        private val REVERSE = Regex("(-?[0-9]+(?:\\.[0-9]+)?)\\s*,\\s*(-?[0-9]+(?:\\.[0-9]+)?)")

        fun features(dataDir: File): List<JsonObject> =
            JsonParser.parseString(File(dataDir, "geocoding/places.json").readText()).asJsonArray.map { it.asJsonObject }

        private fun type(feature: JsonObject) = feature["place_type"].asJsonArray[0].asString
        private fun lat(feature: JsonObject) = feature["center"].asJsonArray[1].asDouble
        private fun lon(feature: JsonObject) = feature["center"].asJsonArray[0].asDouble

        /** The stored country whose outline holds the point (ray casting over its polygon's outer ring), or null. */
        fun countryAt(features: List<JsonObject>, lat: Double, lon: Double): JsonObject? = features.firstOrNull { feature ->
            val ring = feature["geometry"]?.asJsonObject?.get("coordinates")?.asJsonArray?.get(0)?.asJsonArray ?: return@firstOrNull false
            var inside = false
            for (i in 0 until ring.size()) {
                val (x1, y1) = ring[i].asJsonArray.let { it[0].asDouble to it[1].asDouble }
                val (x2, y2) = ring[(i + 1) % ring.size()].asJsonArray.let { it[0].asDouble to it[1].asDouble }
                if ((y1 > lat) != (y2 > lat) && lon < x1 + (lat - y1) / (y2 - y1) * (x2 - x1)) inside = !inside
            }
            inside
        }
    }
}
