/* Stand-in for the geocoding service (the geocoding_url endpoint, the host root; part of the
 * stand-in server, see StandInServer): GET /?query=… answers the stored places of
 * data/geocoding/places.json (Mapbox-like features) of the asked types (place_type), at most limit:
 * forward, those whose name, place name or address holds every word of the query; reverse
 * (query "lon,lat"), the nearest ones. */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class Geocoding(private val dataDir: File) : Handler {
    override fun handle(request: Request): Boolean {
        val query = request.query["query"]
        if (request.method != "GET" || request.path != "/" || query == null) return false
        val types = request.query["types"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        val features = JsonParser.parseString(File(dataDir, "geocoding/places.json").readText()).asJsonArray.map { it.asJsonObject }
            .filter { types == null || it["place_type"].asJsonArray[0].asString in types }
        val point = REVERSE.matchEntire(query.trim())?.let { it.groupValues[1].toDouble() to it.groupValues[2].toDouble() }
        val found = if (point != null) {
            features.sortedBy { val c = it["center"].asJsonArray; distanceKm(point.second, point.first, c[1].asDouble, c[0].asDouble) }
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
            add("features", JsonArray().apply { found.take(request.query["limit"]?.toIntOrNull() ?: if (point != null) 1 else 5).forEach { add(it) } })
        }
        request.json(200, answer.toString())
        return true
    }

    private companion object {
        val REVERSE = Regex("(-?[0-9]+(?:\\.[0-9]+)?)\\s*,\\s*(-?[0-9]+(?:\\.[0-9]+)?)")
    }
}
