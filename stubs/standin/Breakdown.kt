/* Stand-in for the breakdown assistance's and the garage's APIL paths (part of the stand-in
 * server, see StandInServer), from data/breakdown: the system status (status.json); a new request
 * (POST api/pannenhilfe/meldung) gets a new claim id and message channel, is kept with its first
 * status message and read back by id (GET api/pannenhilfe/meldung/<claim id>); its cancelling
 * (storno) marks it cancelled and adds the closing message; the patrol's location by channel
 * (gelberengelgeo, patrols.json); a channel's messages (latest, or by id; messages.json plus those
 * of the requests made here); the extended location look-up (api/standort/erweitert: the places
 * of locations.json within the radius, nearest first); the garage (api/garage: the vehicles of
 * garage.json, saved and deleted until the server stops) and the vehicle data (api/fahrzeugdaten:
 * makes, the series of a make, the models of a series, fahrzeugdaten.json). Answers are APIL
 * responses {"Data", "Success", "Messages"}. */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Breakdown(dataDir: File) : Handler {
    private val dir = File(dataDir, "breakdown")

    private fun read(name: String): JsonElement = JsonParser.parseString(File(dir, name).readText())

    /** The requests made here, by claim id. */
    private val requests = ConcurrentHashMap<String, JsonObject>()

    /** Messages of the channels, by channel id (the data's, then those added here). */
    private val messages = ConcurrentHashMap<String, MutableList<JsonObject>>().apply {
        read("messages.json").asJsonArray.forEach { m ->
            val message = m.asJsonObject
            getOrPut(message["MessageData"].asJsonObject["channelId"].asString) { mutableListOf() } += message
        }
    }

    private val garage: MutableList<JsonObject> by lazy { read("garage.json").asJsonArray.map { it.asJsonObject }.toMutableList() }

    override fun handle(request: Request): Boolean {
        val path = request.path
        val parts = path.trim('/').split('/')
        when {
            request.method == "GET" && path == "/api/pannenhilfe/systemstatus" -> ok(request, read("status.json"))
            request.method == "POST" && path == "/api/pannenhilfe/meldung" -> newRequest(request)
            request.method == "GET" && path.startsWith("/api/pannenhilfe/meldung/") ->
                requests[parts.last()]?.let { ok(request, it) } ?: fail(request, 404, "Unknown request")
            request.method == "POST" && path == "/api/pannenhilfe/storno" -> cancel(request)
            request.method == "POST" && path == "/api/pannenhilfe/gelberengelgeo" -> patrol(request)
            request.method == "GET" && path.startsWith("/api/notification/channels/") && parts.size == 6 && parts[4] == "messages" ->
                message(request, parts[3], parts[5])
            request.method == "GET" && path == "/api/standort/erweitert" -> reverseGeocode(request)
            path == "/api/garage" || path.startsWith("/api/garage/") -> garage(request, parts.getOrNull(2))
            request.method == "GET" && path.startsWith("/api/fahrzeugdaten/") -> vehicleData(request, parts.last())
            else -> return false
        }
        return true
    }

    private fun ok(request: Request, data: JsonElement?) = request.json(200, JsonObject().apply {
        if (data != null) add("Data", data)
        addProperty("Success", true)
        add("Messages", JsonArray())
    }.toString())

    private fun fail(request: Request, status: Int, text: String) = request.json(status, JsonObject().apply {
        add("Data", JsonNull.INSTANCE)
        addProperty("Success", false)
        add("Messages", JsonArray().apply { add(JsonObject().apply { addProperty("Id", status); addProperty("Message", text) }) })
    }.toString())

    private fun body(request: Request): JsonObject = JsonParser.parseString(request.body()).asJsonObject

    private fun newRequest(request: Request) {
        val sent = body(request)
        val claimId = UUID.randomUUID().toString()
        val channelId = UUID.randomUUID().toString()
        val response = JsonObject().apply {
            addProperty("IntermediateClaimId", claimId)
            addProperty("CorrelationID", sent["CorrelationId"]?.asString ?: UUID.randomUUID().toString())
            addProperty("ChannelID", channelId)
        }
        requests[claimId] = JsonObject().apply {
            add("Request", sent)
            add("Response", response)
            addProperty("Cancelled", false)
        }
        addMessage(channelId, claimId, "Meldung", "Your breakdown request has been received.", null)
        ok(request, response)
    }

    private fun cancel(request: Request) {
        val cancelled = body(request)
        val claimId = cancelled["IntermediateClaimId"]?.asString
        val stored = claimId?.let { requests[it] } ?: return fail(request, 404, "Unknown request")
        stored.addProperty("Cancelled", true)
        val response = stored["Response"].asJsonObject
        addMessage(response["ChannelID"].asString, claimId, "Storno", "Your breakdown request has been cancelled.", "Complete")
        ok(request, response)
    }

    /** Adds the channel's next message (ids count up from 1 within a channel). */
    private fun addMessage(channelId: String, claimId: String, title: String, text: String, action: String?) {
        val list = messages.getOrPut(channelId) { mutableListOf() }
        synchronized(list) {
            val now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).toString()
            list += JsonObject().apply {
                addProperty("MessageId", (list.maxOfOrNull { it["MessageId"].asInt } ?: 0) + 1)
                add("MessageData", JsonObject().apply {
                    addProperty("channelId", channelId)
                    addProperty("sendTime", now)
                    add("claim", JsonObject().apply { addProperty("intermediateClaimId", claimId) })
                    add("service", JsonObject().apply {
                        add("auftrag", JsonObject().apply {
                            addProperty("runningOrderNumber", 1)
                            addProperty("messageTitle", title)
                            addProperty("messageType", "Status")
                            addProperty("messageText", text)
                            addProperty("updateTime", now)
                            if (action != null) addProperty("action", action)
                        })
                    })
                })
            }
        }
    }

    private fun message(request: Request, channelId: String, which: String) {
        val list = messages[channelId].orEmpty()
        val found = synchronized(list) {
            if (which == "latest") list.maxByOrNull { it["MessageId"].asInt }
            else list.firstOrNull { it["MessageId"].asString == which }
        }
        if (found == null) fail(request, 404, "No message") else ok(request, found)
    }

    private fun patrol(request: Request) {
        val channelId = body(request)["channelId"]?.asString
        val location = read("patrols.json").asJsonObject[channelId ?: ""]
        if (location == null) fail(request, 404, "No patrol on this channel") else ok(request, location)
    }

    /** The places within Radius metres (default 1000) of Breite/Laenge, nearest first, with their distance. */
    private fun reverseGeocode(request: Request) {
        val lat = request.query["Breite"]?.toDoubleOrNull()
        val lon = request.query["Laenge"]?.toDoubleOrNull()
        if (lat == null || lon == null) return fail(request, 400, "Breite and Laenge are required")
        val radius = request.query["Radius"]?.toIntOrNull() ?: 1000
        val found = read("locations.json").asJsonArray.map { it.asJsonObject }
            .map { it to distance(lat, lon, it["Koordinate"].asJsonObject["Breite"].asDouble, it["Koordinate"].asJsonObject["Laenge"].asDouble) }
            .filter { it.second <= radius }
            .sortedBy { it.second }
            .map { (place, metres) -> place.deepCopy().apply { addProperty("Entfernung", metres.toInt()) } }
        ok(request, JsonArray().apply { found.forEach { add(it) } })
    }

    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 6371000 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun garage(request: Request, id: String?) = synchronized(garage) {
        when (request.method) {
            "GET" -> {
                val vehicles = if (id == null) garage else garage.filter { it["Id"]?.asString == id }
                if (id != null && vehicles.isEmpty()) fail(request, 404, "Unknown vehicle")
                else ok(request, JsonArray().apply { vehicles.forEach { add(it) } })
            }
            "POST" -> {
                val vehicle = body(request)
                val vehicleId = vehicle["Id"]?.takeIf { !it.isJsonNull }?.asString ?: UUID.randomUUID().toString()
                vehicle.addProperty("Id", vehicleId)
                garage.removeAll { it["Id"]?.asString == vehicleId }
                garage += vehicle
                ok(request, null)
            }
            "DELETE" -> if (garage.removeAll { it["Id"]?.asString == id }) ok(request, null) else fail(request, 404, "Unknown vehicle")
            else -> fail(request, 405, "Method not allowed")
        }
    }

    /** marken (by Suchname prefix), baureihen (of IdMarke), modelle (of IdBaureihe). */
    private fun vehicleData(request: Request, kind: String) {
        val data = read("fahrzeugdaten.json").asJsonObject
        val list: List<JsonObject> = when (kind) {
            "marken" -> data["Marken"].asJsonArray.map { it.asJsonObject }
                .filter { it["Name"].asString.startsWith(request.query["Suchname"].orEmpty(), ignoreCase = true) }
            "baureihen" -> data["Baureihen"].asJsonObject[request.query["IdMarke"].orEmpty()]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
            "modelle" -> data["Modelle"].asJsonObject[request.query["IdBaureihe"].orEmpty()]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
            else -> return fail(request, 404, "Unknown vehicle data")
        }
        val key = mapOf("marken" to "Marken", "baureihen" to "Baureihen", "modelle" to "Modelle").getValue(kind)
        ok(request, JsonObject().apply {
            add(key, JsonArray().apply { list.forEach { add(it) } })
            if (kind == "baureihen") addProperty("Marke", request.query["Marke"].orEmpty())
            addProperty("Anzahl", list.size)
        })
    }
}
