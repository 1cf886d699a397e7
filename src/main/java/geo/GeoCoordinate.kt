package geo

import kotlin.math.abs

/**
 * Data class for a two dimensional GeoCoordinate.
 */
data class GeoCoordinate(
	val latitude: Double,

	val longitude: Double
) {
	override fun toString(): String {
		// Signs are dropped with abs. A value of exactly zero gets the S or W suffix.
		return "${abs(longitude)}${if (longitude > 0) "N" else "S"} / ${abs(latitude)}${if (latitude > 0) "E" else "W"}"
	}
}
