/*
 * Left, top, right and bottom margins that cameraForBounds subtracts from the map size and uses to
 * shift the centre.
 */
package app.maps

data class Insets(val left: Double, val top: Double, val right: Double, val bottom: Double) {
    companion object {
        /**
         * Shared all-zero instance for no margins.
         */
        val zero = Insets(0.0, 0.0, 0.0, 0.0)
    }
    override fun toString(): String = "Insets($left, $top, $right, $bottom)"
}
