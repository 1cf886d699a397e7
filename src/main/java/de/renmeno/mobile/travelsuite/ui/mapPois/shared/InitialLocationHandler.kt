package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior

/**
 *  Moves the map to the given location together with the markers.
 */
internal class InitialLocationHandler(
    private val component: AbstractMapPoisUiComponent
) : (LatLon) -> Unit {
    /**
     * Unlike the containing-pois branch in MapReadyAction, this passes true as the second argument
     * of the move.
     */
    override fun invoke(location: LatLon) {
        component.mapUiPlugin.requestMapMove(
            MapMoveBehavior.SingleMoveToMarkersAndLocation(location, true)
        )
    }
}
