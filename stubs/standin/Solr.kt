/* Stand-in for the Solr filter queries (fq) of the POI search (part of the stand-in server, see
 * Imx): the subset that the app builds: clauses field:value, field:"value", field:[a TO b] (with *,
 * and latlong:[lat,lon TO lat,lon] as a box over coord_lat/coord_long), _query_:"{!geofilt d=km}"
 * around the request's point, joined by AND / OR, grouped in parentheses, negated by a leading -
 * or NOT. A document field that is a list matches when one of its values does. */
package standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** A parsed filter query; [matches] tests a document, given the request's point (lat, lon) for geofilt. */
fun interface SolrFilter {
    fun matches(doc: JsonObject, point: Pair<Double, Double>?): Boolean

    companion object {
        fun parse(query: String): SolrFilter = SolrParser(query).run { parseOr().also { skipSpace(); require(pos == text.length) { "fq: unexpected '${text.substring(pos)}'" } } }
    }
}

/** The great-circle distance in km between two points (haversine). */
fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 2 * 6371.0 * Math.asin(Math.sqrt(a.coerceAtMost(1.0)))
}

/** The values of a document field as strings (a list gives each element). */
fun JsonObject.values(field: String): List<String> = when (val value: JsonElement? = get(field)) {
    null -> emptyList()
    else -> if (value.isJsonArray) value.asJsonArray.filter { !it.isJsonNull }.map { it.asString } else if (value.isJsonNull) emptyList() else listOf(value.asString)
}

private class SolrParser(val text: String) {
    var pos = 0

    fun skipSpace() {
        while (pos < text.length && text[pos].isWhitespace()) pos++
    }

    private fun keyword(word: String): Boolean {
        skipSpace()
        if (text.startsWith(word, pos) && (pos + word.length == text.length || !text[pos + word.length].isLetterOrDigit())) {
            pos += word.length
            return true
        }
        return false
    }

    fun parseOr(): SolrFilter {
        val parts = mutableListOf(parseAnd())
        while (keyword("OR")) parts += parseAnd()
        return if (parts.size == 1) parts[0] else SolrFilter { doc, point -> parts.any { it.matches(doc, point) } }
    }

    private fun parseAnd(): SolrFilter {
        val parts = mutableListOf(parseUnary())
        while (true) {
            val mark = pos
            if (keyword("AND")) { parts += parseUnary(); continue }
            skipSpace()
            if (pos < text.length && text[pos] != ')' && !keyword("OR")) { parts += parseUnary(); continue }
            pos = mark
            break
        }
        return if (parts.size == 1) parts[0] else SolrFilter { doc, point -> parts.all { it.matches(doc, point) } }
    }

    private fun parseUnary(): SolrFilter {
        skipSpace()
        if (text.startsWith("-", pos) || keyword("NOT")) {
            if (text.startsWith("-", pos)) pos++
            val inner = parseUnary()
            return SolrFilter { doc, point -> !inner.matches(doc, point) }
        }
        if (text.startsWith("(", pos)) {
            pos++
            val inner = parseOr()
            skipSpace()
            require(pos < text.length && text[pos] == ')') { "fq: missing ')'" }
            pos++
            return inner
        }
        return parseClause()
    }

    private fun parseClause(): SolrFilter {
        val colon = text.indexOf(':', pos)
        require(colon > pos) { "fq: expected field:value at '${text.substring(pos)}'" }
        val field = text.substring(pos, colon).trim()
        pos = colon + 1
        return when {
            text.startsWith("[", pos) -> {
                val end = text.indexOf(']', pos)
                val (from, to) = text.substring(pos + 1, end).split(" TO ").map { it.trim() }
                pos = end + 1
                range(field, from, to)
            }
            text.startsWith("\"", pos) -> {
                val end = text.indexOf('"', pos + 1)
                val value = text.substring(pos + 1, end)
                pos = end + 1
                if (field == "_query_") geofilt(value) else equal(field, value)
            }
            else -> {
                val start = pos
                while (pos < text.length && !text[pos].isWhitespace() && text[pos] != ')') pos++
                equal(field, text.substring(start, pos))
            }
        }
    }

    private fun equal(field: String, value: String) = SolrFilter { doc, _ ->
        doc.values(field).any { it.equals(value, ignoreCase = true) || (it.toDoubleOrNull() ?: Double.NaN) == value.toDoubleOrNull() }
    }

    private fun range(field: String, from: String, to: String): SolrFilter {
        if (field == "latlong") {
            val (south, west) = from.split(',').map { it.trim().toDouble() }
            val (north, east) = to.split(',').map { it.trim().toDouble() }
            return SolrFilter { doc, _ ->
                val lat = doc["coord_lat"]?.asDouble
                val lon = doc["coord_long"]?.asDouble
                lat != null && lon != null && lat in south..north && lon in west..east
            }
        }
        val low = from.toDoubleOrNull() ?: Double.NEGATIVE_INFINITY
        val high = to.toDoubleOrNull() ?: Double.POSITIVE_INFINITY
        return SolrFilter { doc, _ ->
            doc.values(field).any { value -> if (from == "*" && to == "*") true else value.toDoubleOrNull()?.let { it in low..high } == true }
        }
    }

    /** {!geofilt d=km}: within d km of the request's point (sfield latlong); no point, no limit. */
    private fun geofilt(local: String): SolrFilter {
        val radius = Regex("d=([0-9.]+)").find(local)?.groupValues?.get(1)?.toDouble()
            ?: throw IllegalArgumentException("fq: unsupported $local")
        return SolrFilter { doc, point ->
            point == null || distanceKm(point.first, point.second, doc["coord_lat"].asDouble, doc["coord_long"].asDouble) <= radius
        }
    }
}
