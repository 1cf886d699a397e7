/* Stand-in for the older tourset part's web services (part of the stand-in server, see
 * StandInServer), answered from data/tourset: each stored tourset is a folder <id>/ with its
 * tourset.json (Name, Version, Places, MapRevision), its SQLite database tourset.sqlite, its map
 * map.mbtiles, its comments database rating.sqlite, its cover and media files.
 * - <any>/TourSetApp/TourSetAppBackend.aspx: OP=ort (the toursets whose places hold the text, grouped
 *   by place), OP=Version (the toursets whose stored version is newer than the V<id>=<version> given),
 *   OP=ID (the tourset's SQLite link), OP=Stat (kept in memory, not evaluated; an Action that is a
 *   stored tourset's id also gets its SQLite link);
 * - /maps/toursets/<id>/<file>, /touristik/TSASQLite/tsa_<id>_Rating.sqlite, /tiles/<z>/<x>/<y>.png
 *   and /preview/<density>/<name>: the files, with the byte ranges that Range or x-ms-range ask for;
 * - POST /toursetmapws.asmx (SOAP 1.2 GetMapTilesLink): the link, revision and size of the tourset's MBTiles;
 * - /nominatim/reverse?lat=&lon=: the stored address (addresses.json) nearest to the point. */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.cos

class Tourset(dataDir: File) : Handler {
    private val folder = File(dataDir, "tourset")

    /** The statistics calls taken, as their query parameters (analytics is not rebuilt). */
    val statistics = ConcurrentLinkedQueue<Map<String, String>>()

    override fun handle(request: Request): Boolean {
        val path = request.path
        FILE.matchEntire(path)?.let { return serve(request, File(File(folder, it.groupValues[1]), it.groupValues[2])) }
        COMMENTS.matchEntire(path)?.let { return serve(request, File(File(folder, it.groupValues[1]), "rating.sqlite")) }
        when {
            BACKEND.matches(path) -> backend(request)
            path.startsWith("/tiles/") || path.startsWith("/preview/") -> serve(request, File(folder, path.trimStart('/')))
            request.method == "POST" && path.equals("/toursetmapws.asmx", ignoreCase = true) -> mapTilesLink(request)
            path == "/nominatim/reverse" -> reverse(request)
            else -> return false
        }
        return true
    }

    private fun stored(): List<JsonObject> = folder.listFiles { f -> File(f, "tourset.json").isFile }.orEmpty().sortedBy { it.name }
        .map { dir -> JsonParser.parseString(File(dir, "tourset.json").readText()).asJsonObject.apply { addProperty("TourSetID", dir.name.toInt()) } }

    private fun link(request: Request, id: Int, file: String) = "http://${request.header("Host")}/maps/toursets/$id/$file"

    private fun backend(request: Request) {
        val query = request.query
        val toursets = stored()
        val id = { t: JsonObject -> t["TourSetID"].asInt }
        when (query["OP"]?.lowercase()) {
            "ort" -> {
                val text = query["ort"].orEmpty().trim().lowercase()
                val groups = LinkedHashMap<String, JsonArray>()
                for (tourset in toursets) {
                    tourset["Places"].asJsonArray.map { it.asString }.filter { text.isNotEmpty() && it.lowercase().contains(text) }.forEach {
                        groups.getOrPut(it) { JsonArray() }.add(sqlite(request, id(tourset)))
                    }
                }
                request.json(200, JsonArray().apply {
                    groups.forEach { (label, list) -> add(JsonObject().apply { addProperty("Label", label); add("TourSets", list) }) }
                }.toString())
            }
            "version" -> {
                val newer = JsonArray()
                for (tourset in toursets) {
                    val known = query["V${id(tourset)}"]?.toIntOrNull() ?: continue
                    if (tourset["Version"].asString.toInt() > known) {
                        newer.add(sqlite(request, id(tourset)).apply { addProperty("Version", tourset["Version"].asString) })
                    }
                }
                request.json(200, newer.toString())
            }
            "id" -> {
                val tourset = toursets.firstOrNull { id(it).toString() == query["TourSetID"] }
                    ?: return request.json(404, """{"error":"no such tourset"}""")
                request.json(200, sqlite(request, id(tourset)).toString())
            }
            "stat" -> {
                statistics += query
                // The database link call sends its tourset id as the action ("&amp;Action=<id>").
                val action = query["Action"] ?: query["amp;Action"]
                val tourset = toursets.firstOrNull { id(it).toString() == action }
                request.json(200, if (tourset != null) JsonArray().apply { add(sqlite(request, id(tourset))) }.toString() else "[]")
            }
            else -> request.json(400, """{"error":"unknown OP"}""")
        }
    }

    private fun sqlite(request: Request, id: Int) = JsonObject().apply {
        addProperty("TourSetID", id)
        addProperty("SQLite", link(request, id, "tourset.sqlite"))
    }

    private fun mapTilesLink(request: Request) {
        val id = TOURSET_ID.find(request.body())?.groupValues?.get(1)
        val tourset = stored().firstOrNull { it["TourSetID"].asString == id }
        val map = File(folder, "$id/map.mbtiles")
        val data = if (tourset == null || !map.isFile) {
            "<ResultCode>107</ResultCode><ResultCodeText>Tourset not found</ResultCodeText>"
        } else {
            "<ResultCode>200</ResultCode><ResultCodeText>OK</ResultCodeText><URL>${link(request, id!!.toInt(), "map.mbtiles")}</URL>" +
                "<RevisionNumber>${tourset["MapRevision"].asInt}</RevisionNumber><TileCount>1</TileCount><FileSize>${map.length()}</FileSize>"
        }
        val envelope = """<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="http://www.w3.org/2003/05/soap-envelope">""" +
            "<soap:Body><GetMapTilesLinkResponse><GetMapTilesLinkResult><MapData>$data</MapData></GetMapTilesLinkResult>" +
            "</GetMapTilesLinkResponse></soap:Body></soap:Envelope>"
        request.respond(200, "application/soap+xml; charset=utf-8", envelope.toByteArray())
    }

    /** The stored address nearest to lat/lon, in Nominatim's reverse answer. */
    private fun reverse(request: Request) {
        val lat = request.query["lat"]?.toDoubleOrNull()
        val lon = request.query["lon"]?.toDoubleOrNull()
        if (lat == null || lon == null) return request.json(400, """{"error":"Need lat and lon"}""")
        val scale = cos(Math.toRadians(lat))
        val nearest = JsonParser.parseString(File(folder, "addresses.json").readText()).asJsonArray.map { it.asJsonObject }.minByOrNull {
            val dLat = it["lat"].asDouble - lat
            val dLon = (it["lon"].asDouble - lon) * scale
            dLat * dLat + dLon * dLon
        } ?: return request.json(200, """{"error":"Unable to geocode"}""")
        request.json(200, nearest.toString())
    }

    /** The file, whole or the byte range that Range (or x-ms-range) asks for (206), else 404. */
    private fun serve(request: Request, file: File): Boolean {
        if (request.method != "GET" || !file.canonicalPath.startsWith(folder.canonicalPath) || !file.isFile) {
            request.respond(404, "text/plain", "Not found".toByteArray())
            return true
        }
        val bytes = file.readBytes()
        val range = RANGE.matchEntire(request.header("x-ms-range") ?: request.header("Range") ?: "")
            ?: return true.also { request.respond(200, StandInServer.contentType(file.name), bytes) }
        val start = range.groupValues[1].toInt()
        val end = minOf(range.groupValues[2].toIntOrNull() ?: (bytes.size - 1), bytes.size - 1)
        if (start > end) {
            request.exchange.responseHeaders.set("Content-Range", "bytes */${bytes.size}")
            request.respond(416, "text/plain", "Range not satisfiable".toByteArray())
            return true
        }
        request.exchange.responseHeaders.set("Content-Range", "bytes $start-$end/${bytes.size}")
        request.respond(206, StandInServer.contentType(file.name), bytes.copyOfRange(start, end + 1))
        return true
    }

    private companion object {
        val BACKEND = Regex(".*/TourSetApp/TourSetAppBackend\\.aspx", RegexOption.IGNORE_CASE)
        val FILE = Regex("/maps/+toursets/(\\d+)/([^/]+)")
        val COMMENTS = Regex("/touristik/TSASQLite/tsa_(\\d+)_Rating\\.sqlite", RegexOption.IGNORE_CASE)
        val TOURSET_ID = Regex("<(?:\\w+:)?ToursetId>(\\d+)</(?:\\w+:)?ToursetId>")
        val RANGE = Regex("bytes=(\\d+)-(\\d*)")
    }
}
