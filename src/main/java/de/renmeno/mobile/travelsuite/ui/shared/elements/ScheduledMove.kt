/*
 * Pending map move whose subclasses judge from camera position, change reason and visible box
 * whether it is reached.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.mobile.mapcomponent.model.MapModel
import de.renmeno.mobile.mapcomponent.model.MapPosition
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

abstract class ScheduledMove {
    abstract fun isReached(currentMapPosition: Pair<MapPosition, MapModel.CameraChangeReason>, currentBbox: BoundingBox): Boolean
}
