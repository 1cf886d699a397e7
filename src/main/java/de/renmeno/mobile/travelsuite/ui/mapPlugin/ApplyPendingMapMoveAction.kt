/*
 * Runs after a markers diff has been resolved and decides from the map move behavior whether the
 * camera should follow the markers. Location, bounding-box, path and no-movement behaviors ignore
 * marker updates. The auto behavior refits the map to the markers and location whenever markers
 * were added or removed. The single behavior refits only while its postponement flag is set, then
 * stores a copy with the flag cleared in the view's currentMapMoveBehavior.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkersDiffResolved
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior.AutoMoveToMarkersAndLocation
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior.MoveToBoundingBox
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior.MoveToLocation
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior.MoveToPath
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior.NoMapMovement
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior.SingleMoveToMarkersAndLocation

class ApplyPendingMapMoveAction(
        private val behavior: MapMoveBehavior,
        private val markersDiffResolved: MarkersDiffResolved,
        private val view: AdacMapView
) : () -> Unit {
    override fun invoke() {
        when (behavior) {
            is MoveToLocation, is MoveToBoundingBox, is MoveToPath, NoMapMovement -> Unit
            is AutoMoveToMarkersAndLocation ->
                if (markersDiffResolved.anyMarkersAddedOrRemoved())
                    // If the diff neither adds nor removes markers, the camera stays where it is.
                    view.moveMapToMarkersAndLocation(behavior.location)
            is SingleMoveToMarkersAndLocation -> {
                // a postponed move is done once on this markers update, then the postponement is cleared
                if (behavior.postponeUntilNextMarkersUpdate) {
                    view.moveMapToMarkersAndLocation(behavior.location)
                    // Without this reset, every later markers update would refit the map again.
                    // The copy keeps the same location, so only the flag changes.
                    view.currentMapMoveBehavior.set(behavior.copy(postponeUntilNextMarkersUpdate = false))
                }
            }
        }
    }
}
