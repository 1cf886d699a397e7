/*
 * Chooses where the map first opens: one coordinate, a bounding box, or the area containing the
 * POIs, with an optional center.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

sealed class InitialMapPosition {
    data class Coordinate(val latLon: LatLon) : InitialMapPosition()
    data class BoundingBoxArea(val bbox: BoundingBox) : InitialMapPosition()
    data class ContainingPoisArea(val center: LatLon? = null) : InitialMapPosition()
}
