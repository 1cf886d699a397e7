package de.renmeno.mobile.travelsuite.ui.shared.elements

import common.ui.map.model.MapCamera
import common.ui.map.model.MapPosition
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

abstract class ScheduledMove {
    /**
     * Tells whether the map has reached this move's target, given the current camera and the
     * visible bounding box.
     */
    abstract fun isReached(currentMapPosition: Pair<MapPosition, MapCamera.State>, currentBbox: BoundingBox): Boolean
}
