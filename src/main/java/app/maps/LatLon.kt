/*
 * Latitude and longitude pair in degrees, with a great-circle distance in meters and a six-decimal
 * English-locale string form.
 */
package app.maps

import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class LatLon(val latitude: Double, val longitude: Double) {
    fun distanceTo(from: LatLon): Double {
        // earth radius at the equator, meters
        val r = 6378137.0

        // units to radians
        val deltaLat = Math.toRadians(from.latitude - latitude)
        val deltaLon = Math.toRadians(from.longitude - longitude)
        val lat1 = Math.toRadians(latitude)
        val lat2 = Math.toRadians(from.latitude)

        // Haversine formula: a is the squared half chord between the points on a unit sphere, and
        // c is the central angle in radians. Two equator points 1° of longitude apart give c ≈
        // 0.017453 and d ≈ 111,319 m.
        val a = sin(deltaLat / 2).pow(2) +
            sin(deltaLon / 2).pow(2) * cos(lat1) * cos(lat2)
        val c = 2 * asin(sqrt(a))
        val d = r * c

        return d
    }

    override fun toString(): String =
        String.format(Locale.ENGLISH, "LatLon(%.6f, %.6f)", latitude, longitude)
}
