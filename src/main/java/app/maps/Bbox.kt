/*
 * Box in degrees given by its north, west, south and east edges, with a membership test.
 */
package app.maps

import java.util.Locale

data class Bbox(
    val north: Double,
    val west: Double,
    val south: Double,
    val east: Double
) {
    operator fun contains(latLon: LatLon): Boolean {
        val lat = latLon.latitude
        val lon = latLon.longitude
        // Points on the north or west edge count as inside, but points on the south or east edge
        // do not, and NaN is never inside. When west > east, no longitude passes this test.
        return !lat.isNaN() && lat <= north && lat > south &&
            !lon.isNaN() && lon >= west && lon < east
    }

    override fun toString(): String =
        String.format(Locale.ENGLISH, "Bbox(%.6f, %.6f, %.6f, %.6f)", north, west, south, east)
}
