/*
 * Holds a center coordinate plus the north, west, south and east edges.
 */
package de.renmeno.mobile.core.apil.poi

data class BoundingBox(
    val centerLat: Double, val centerLon: Double,
    val latNorth: Double, val lonWest: Double,
    val latSouth: Double, val lonEast: Double
)
