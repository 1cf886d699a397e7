/*
 * Pairs a coordinate with an optional bounding box; as a plain class, it compares by reference.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements.data

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

class TripMapItem(
    val latLon: LatLon,
    val bbox: BoundingBox?
)
