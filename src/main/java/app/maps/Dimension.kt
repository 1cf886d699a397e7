/*
 * Width and height pair; cameraForBounds takes the map size as one.
 */
package app.maps

data class Dimension(val width: Double, val height: Double) {
    override fun toString(): String = "Dimension($width, $height)"
}
