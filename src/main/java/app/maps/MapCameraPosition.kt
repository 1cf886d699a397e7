/*
 * Camera state with heading and tilt defaulting to 0; its string form rounds zoom, heading and
 * tilt to two decimals.
 */
package app.maps

import java.util.Locale

data class MapCameraPosition(
    val center: LatLon,
    val zoom: Double,
    val heading: Double = 0.0,
    val tilt: Double = 0.0
) {
    override fun toString(): String =
        String.format(Locale.ENGLISH, "Camera(center: %s, zoom: %.2f, heading: %.2f, tilt: %.2f)", center, zoom, heading, tilt)
}
