/*
 * Grows a bounding box outward by a radius in metres on every side, and merges several boxes into
 * one spanning the extremes of all their corner latitudes and longitudes.
 */
package de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

fun BoundingBox.addDistance(radius: Double): BoundingBox {
    return BoundingBox(
        southWest.offsetByMeters(-radius, -radius),
        northEast.offsetByMeters(radius, radius),
    )
}

/**
 * Expects a non-empty list: for an empty one maxOrNull returns null and the !! throws.
 */
fun List<BoundingBox>.toSingleBBox(): BoundingBox {
    val latitudes  = this.map { it.northEast.latitude } + this.map {it.southWest.latitude}
    val longitudes = this.map { it.northEast.longitude } + this.map {it.southWest.longitude}

    val northEast = SerializableLatLon(latitudes.maxOrNull()!!, longitudes.maxOrNull()!!)
    val southWest = SerializableLatLon(latitudes.minOrNull()!!, longitudes.minOrNull()!!)

    return BoundingBox(northEast, southWest)
}
