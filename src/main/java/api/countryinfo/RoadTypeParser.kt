/*
 * Maps fixed German road-category labels to Road values by exact, case-sensitive match; null, a
 * non-string or any other spelling gives UNKNOWN.
 */
package api.countryinfo

import de.renmeno.mobile.countryinfocomponent.api.Road

object RoadTypeParser {
    @JvmStatic
    fun parseRoadType(description: Any?): Road = when (description) {
        "innerorts" -> Road.URBAN
        "außerorts" -> Road.NONURBAN
        "Autobahnen" -> Road.HIGHWAYS
        "Schnellstraßen" -> Road.SPEEDROADS
        else -> Road.UNKNOWN
    }
}

/** The converter calls it on the enum as Road.parseRoadType. */
fun Road.Companion.parseRoadType(description: Any?): Road = RoadTypeParser.parseRoadType(description)
