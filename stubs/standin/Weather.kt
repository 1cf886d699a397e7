/* Stand-in for the weather service (apim wetter/…; part of the stand-in server, see
 * StandInServer): GET wetter/custom|ens14day|meteosafe/{lat}/{lon} answers that part of the stored
 * forecast of the place nearest to the point, from data/weather/<place>.json ({"lat", "lon",
 * "custom", "ens14day", "meteosafe"}). The stored forecast's dates are moved by whole days so that
 * its first day (custom's first localtime) is today. GET wetter/astro/{lat}/{lon}/{maxdays} answers
 * the sunrise and sunset of the point for maxdays days from today, computed from the sun's position
 * (the sunrise equation), as local times of the nearest place's time zone (custom's
 * locationinfo.timezone): [{"date": yyyyMMdd, "timezone", "sunrise": HH:mm, "sunset": HH:mm}];
 * a day on which the sun does not rise or set is left out. */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin

class Weather(private val dataDir: File) : Handler {
    override fun handle(request: Request): Boolean {
        ASTRO.matchEntire(request.path)?.let { return astro(request, it) }
        val match = PATH.matchEntire(request.path) ?: return false
        val place = nearest(match.groupValues[2].toDouble(), match.groupValues[3].toDouble())
            ?: return true.also { request.json(404, """{"error":"no forecast"}""") }
        val first = place["custom"].asJsonObject["data"].asJsonArray[0].asJsonObject["localtime"].asString.take(10)
        request.json(200, shift(place[match.groupValues[1]].toString(), LocalDate.parse(first)))
        return true
    }

    /** The stored place nearest to the point, or null when none is stored. */
    private fun nearest(lat: Double, lon: Double): JsonObject? =
        File(dataDir, "weather").listFiles { f -> f.name.endsWith(".json") }.orEmpty()
            .map { JsonParser.parseString(it.readText()).asJsonObject }
            .minByOrNull { distanceKm(lat, lon, it["lat"].asDouble, it["lon"].asDouble) }

    private fun astro(request: Request, match: MatchResult): Boolean {
        val lat = match.groupValues[1].toDouble()
        val lon = match.groupValues[2].toDouble()
        val place = nearest(lat, lon) ?: return true.also { request.json(404, """{"error":"no forecast"}""") }
        val zone = ZoneId.of(place["custom"].asJsonObject["locationinfo"].asJsonObject["timezone"].asString)
        val time = DateTimeFormatter.ofPattern("HH:mm")
        val days = JsonArray()
        for (i in 0 until match.groupValues[3].toLong()) {
            val date = LocalDate.now().plusDays(i)
            val (rise, set) = sunriseSunset(date, lat, lon) ?: continue
            days.add(JsonObject().apply {
                addProperty("date", date.format(DateTimeFormatter.BASIC_ISO_DATE))
                addProperty("timezone", zone.id)
                addProperty("sunrise", rise.atZone(zone).format(time))
                addProperty("sunset", set.atZone(zone).format(time))
            })
        }
        request.json(200, days.toString())
        return true
    }

    /**
     * Sunrise and sunset on [date] at the point (the sunrise equation: the sun's mean anomaly, its
     * ecliptic longitude, the solar transit and the hour angle at which its centre stands 0.833°
     * below the horizon), or null when the sun stays up or down all day.
     */
    private fun sunriseSunset(date: LocalDate, lat: Double, lon: Double): Pair<Instant, Instant>? {
        val n = date.toEpochDay() + 2440587.5 + 0.5 - 2451545.0 + 0.0008
        val meanNoon = n - lon / 360
        val m = Math.toRadians((357.5291 + 0.98560028 * meanNoon) % 360)
        val center = 1.9148 * sin(m) + 0.02 * sin(2 * m) + 0.0003 * sin(3 * m)
        val lambda = Math.toRadians((Math.toDegrees(m) + center + 180 + 102.9372) % 360)
        val transit = 2451545.0 + meanNoon + 0.0053 * sin(m) - 0.0069 * sin(2 * lambda)
        val declination = asin(sin(lambda) * sin(Math.toRadians(23.4397)))
        val phi = Math.toRadians(lat)
        val cosHour = (sin(Math.toRadians(-0.833)) - sin(phi) * sin(declination)) / (cos(phi) * cos(declination))
        if (cosHour < -1 || cosHour > 1) return null
        val hour = Math.toDegrees(acos(cosHour)) / 360
        fun instant(julian: Double) = Instant.ofEpochMilli(((julian - 2440587.5) * 86_400_000).toLong())
        return instant(transit - hour) to instant(transit + hour)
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
        val ASTRO = Regex("/wetter/astro/(-?[0-9.]+)/(-?[0-9.]+)/([0-9]+)")
        val ISO_DATE = Regex("\\d{4}-\\d{2}-\\d{2}")
        val COMPACT_DATE = Regex("(\"date\"\\s*:\\s*\")(\\d{8})\"")
    }
}
