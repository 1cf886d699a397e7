package de.renmeno.mobile.travelsuite.ui.shared.elements

import common.ui.map.model.LatLonBounds
import common.ui.map.model.MapCamera
import common.ui.map.model.MapInsets
import common.ui.map.model.MapPosition
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

/**
 * Scheduled move to fit bbox inside the map viewport with the given insets.
 */
class ScheduledBboxMove(
    val bbox: LatLonBounds,
    val insets: MapInsets,
    val animated: Boolean
) : ScheduledMove() {
    /**
     * Only the visible box is checked; the camera position is not used.
     */
    override fun isReached(currentMapPosition: Pair<MapPosition, MapCamera.State>, currentBbox: BoundingBox): Boolean {
        val currentBounds = currentBbox.toBbox()
        // Reached once both corners of the target box lie within the current box
        return currentBounds.contains(bbox.lat1, bbox.lon1) && currentBounds.contains(bbox.lat2, bbox.lon2)
    }
}
