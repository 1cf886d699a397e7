/* Stand-in for the corona travel information service (apim /coronainfo/…; part of the stand-in
 * server, see StandInServer), from data/coronainfo/coronainfo.json: its countries by ISO code, each
 * found as the country whose outline in data/geocoding/places.json holds a point (see Geocoding).
 * GET /coronainfo/status: the stored status. GET /coronainfo/incidence?latitude=&longitude=: the
 * stored sites of the point's country, nearest first, with their distance and the incidence class
 * (colour and title of the first of "classes" whose "below" exceeds the incidence).
 * GET /coronainfo/evaluate?reason=vacation&startLat=&startLon=[&destLat=&destLon=]: the trip to the
 * destination's country (the start's when no destination is named): its regulations (those marked
 * "entry" only when the start lies in another country), the start country's "returning" rules whose
 * minIncidence the destination's nearest site reaches, the two countries' sources and the
 * disclaimer; 404 when a point lies in no stored country. */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class CoronaInfo(private val dataDir: File) : Handler {
    override fun handle(request: Request): Boolean {
        if (request.method != "GET" || !request.path.startsWith("/coronainfo/")) return false
        val data = JsonParser.parseString(File(dataDir, "coronainfo/coronainfo.json").readText()).asJsonObject
        val countries = data["countries"].asJsonObject
        val places = Geocoding.features(dataDir)
        fun country(lat: Double, lon: Double): JsonObject? = Geocoding.countryAt(places, lat, lon)
            ?.let { countries[it["properties"].asJsonObject["short_code"].asString.uppercase()]?.asJsonObject }
        fun sites(lat: Double, lon: Double): List<JsonObject> = country(lat, lon)?.get("sites")?.asJsonArray?.map { it.asJsonObject }.orEmpty()
            .sortedBy { distanceKm(lat, lon, it["lat"].asDouble, it["lon"].asDouble) }
        fun number(name: String) = request.query[name]?.toDoubleOrNull()
        when (request.path) {
            "/coronainfo/status" -> request.json(200, JsonObject().apply { add("status", data["status"]) }.toString())
            "/coronainfo/incidence" -> {
                val lat = number("latitude") ?: return true.also { request.json(400, """{"error":"latitude and longitude wanted"}""") }
                val lon = number("longitude") ?: return true.also { request.json(400, """{"error":"latitude and longitude wanted"}""") }
                request.json(200, JsonArray().apply { sites(lat, lon).forEach { add(incidence(data, it, distanceKm(lat, lon, it["lat"].asDouble, it["lon"].asDouble))) } }.toString())
            }
            "/coronainfo/evaluate" -> {
                val start = number("startLat")?.let { lat -> number("startLon")?.let { lat to it } }
                    ?: return true.also { request.json(400, """{"error":"startLat and startLon wanted"}""") }
                val dest = number("destLat")?.let { lat -> number("destLon")?.let { lat to it } }
                val from = country(start.first, start.second)
                val to = country((dest ?: start).first, (dest ?: start).second)
                if (from == null || to == null) return true.also { request.json(404, """{"error":"no corona information for this place"}""") }
                val abroad = dest != null && from != to
                val site = sites((dest ?: start).first, (dest ?: start).second).firstOrNull()
                val rules = to["regulations"].asJsonArray.map { it.asJsonObject }.filter { abroad || it["entry"]?.asBoolean != true }
                val returning = if (!abroad) emptyList() else from["returning"].asJsonArray.map { it.asJsonObject }
                    .filter { (site?.get("incidence")?.asDouble ?: 0.0) >= it["minIncidence"].asDouble }
                val count = rules.size + returning.size
                val result = (if (abroad) "Reise von ${from["name"].asString} nach ${to["name"].asString}" else to["name"].asString) +
                    (if (count == 0) ": keine Regeln zu beachten" else if (count == 1) ": 1 Regel zu beachten" else ": $count Regeln zu beachten") +
                    (site?.let { " (7-Tage-Inzidenz ${it["siteName"].asString}: ${it["incidence"].asString})" } ?: "")
                request.json(200, JsonObject().apply {
                    addProperty("evaluationResult", result)
                    add("violatedRegulations", regulations(rules, "Travel"))
                    add("violatedReturning", regulations(returning, "Returning"))
                    add("baseDataSources", JsonArray().apply { listOf(from, to).distinct().forEach { addAll(it["sources"].asJsonArray) } })
                    add("disclaimer", data["disclaimer"])
                }.toString())
            }
            else -> request.json(404, """{"error":"unknown path"}""")
        }
        return true
    }

    private fun regulations(rules: List<JsonObject>, mode: String) = JsonArray().apply {
        rules.forEach { rule ->
            add(JsonObject().apply {
                addProperty("violated", true)
                listOf("violationLevel", "messageViolation", "title", "ruleType").forEach { add(it, rule[it]) }
                addProperty("evaluationMode", mode)
            })
        }
    }

    private fun incidence(data: JsonObject, site: JsonObject, distance: Double) = JsonObject().apply {
        listOf("siteOsmId", "landkreisOsmId", "siteName", "areaName", "landkreisName").forEach { add(it, site[it]) }
        add("incidence7_daysPer100k", site["incidence"])
        add("incidence7_daysPer100kTrendPercent", site["trend"])
        addProperty("distanceToSiteKm", distance)
        add("lastUpdate", data["lastUpdate"])
        val level = data["classes"].asJsonArray.map { it.asJsonObject }.first { site["incidence"].asDouble < it["below"].asDouble }
        add("colorCode", level["colorCode"])
        add("classificationTitleDe", level["title"])
    }
}
