/*
 * Map move scheduled to fit bbox within the given insets, with or without animation. Its check
 * ignores the camera position and the change reason and looks only at the currently visible box.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import app.maps.LatLon
import de.renmeno.mobile.mapcomponent.model.LatLonBounds
import de.renmeno.mobile.mapcomponent.model.MapModel
import de.renmeno.mobile.mapcomponent.model.MapModelInsets
import de.renmeno.mobile.mapcomponent.model.MapPosition
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

class ScheduledBboxMove(
    val bbox: LatLonBounds,
    val insets: MapModelInsets,
    val animated: Boolean
) : ScheduledMove() {
    override fun isReached(currentMapPosition: Pair<MapPosition, MapModel.CameraChangeReason>, currentBbox: BoundingBox): Boolean {
        val currentBounds = currentBbox.toBbox()
        // Reached once both corners of the target box lie within the current box
        return currentBounds.contains(LatLon(bbox.lat1, bbox.lon1)) && currentBounds.contains(LatLon(bbox.lat2, bbox.lon2))
    }
}
