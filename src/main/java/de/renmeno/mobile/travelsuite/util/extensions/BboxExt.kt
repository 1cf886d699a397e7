package de.renmeno.mobile.travelsuite.util.extensions

import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon

fun BoundingBox.addDistance(d: Double) : BoundingBox {
    // south-west corner is shifted by -d, north-east corner by d, so the box grows
    val southWestModified = this.southWest.addDistance(-1 * d, -1 * d)
    val northEastModified = this.northEast.addDistance(d, d)

    return BoundingBox(southWestModified,northEastModified)
}

/**
 * Union of multiple bounding boxes into a new bounding box.
 */
fun List<BoundingBox>.toSingleBBox(): BoundingBox {
    // Corners of both kinds are pooled, so the union holds even if a box has swapped corners. An
    // empty list makes min() null and !! throws. Boxes (0,0)-(1,1) and (2,-1)-(3,0) give sw
    // (0,-1), ne (3,1).
    val latiMin = (this.map { it.northEast.latitude } + this.map { it.southWest.latitude }).min()!!
    val longiMin = (this.map { it.northEast.longitude } + this.map { it.southWest.longitude }).min()!!

    val sw = SerializableLatLon(latiMin, longiMin)

    val latiMax = (this.map { it.northEast.latitude } + this.map { it.southWest.latitude }).max()!!
    val longiMax = (this.map { it.northEast.longitude } + this.map { it.southWest.longitude }).max()!!

    val ne = SerializableLatLon(latiMax, longiMax)

    return BoundingBox(sw, ne)
}
