package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior

/**
 * Result of filtering and searching the POIs shown on the map.
 *
 * @property pois The POI markers to show.
 */
data class MapPoisResult(
    val pois: List<MarkerData>,
    val mapMoveBehavior: MapMoveBehavior,
    /** [LatLon] or null if there is no new poi search needed */
    val searchLocation: LatLon? = null
)
