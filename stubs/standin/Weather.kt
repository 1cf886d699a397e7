/* Stand-in for the weather service (apim wetter/…; part of the stand-in server, see
 * StandInServer): GET wetter/custom|ens14day|meteosafe/{lon}/{lat} (the app sends the longitude
 * first) answers that part of the stored forecast of the place nearest to the point, from
 * data/weather/<place>.json ({"lat", "lon", "custom", "ens14day", "meteosafe"}). The stored forecast's
 * dates are moved by whole days so that its first day (custom's first localtime) is today. */
package standin

import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class Weather(private val dataDir: File) : Handler {
    override fun handle(request: Request): Boolean {
        val match = PATH.matchEntire(request.path) ?: return false
        val lat = match.groupValues[2].toDouble()
        val lon = match.groupValues[3].toDouble()
        val place = File(dataDir, "weather").listFiles { f -> f.name.endsWith(".json") }.orEmpty()
            .map { JsonParser.parseString(it.readText()).asJsonObject }
            .minByOrNull { distanceKm(lat, lon, it["lat"].asDouble, it["lon"].asDouble) }
            ?: return true.also { request.json(404, """{"error":"no forecast"}""") }
        val first = place["custom"].asJsonObject["data"].asJsonArray[0].asJsonObject["localtime"].asString.take(10)
        request.json(200, shift(place[match.groupValues[1]].toString(), LocalDate.parse(first)))
        return true
    }

    /** The JSON with each ISO date (yyyy-MM-dd) and each "date" of yyyyMMdd moved by the days from [base] to today. */
    private fun shift(json: String, base: LocalDate): String {
        val days = java.time.temporal.ChronoUnit.DAYS.between(base, LocalDate.now())
        val compact = DateTimeFormatter.BASIC_ISO_DATE
        return ISO_DATE.replace(json) { LocalDate.parse(it.value).plusDays(days).toString() }
            .let { text -> COMPACT_DATE.replace(text) { it.groupValues[1] + LocalDate.parse(it.groupValues[2], compact).plusDays(days).format(compact) + "\"" } }
    }

    private companion object {
        val PATH = Regex("/wetter/(custom|ens14day|meteosafe)/(-?[0-9.]+)/(-?[0-9.]+)")
        val ISO_DATE = Regex("\\d{4}-\\d{2}-\\d{2}")
        val COMPACT_DATE = Regex("(\"date\"\\s*:\\s*\")(\\d{8})\"")
    }
}
