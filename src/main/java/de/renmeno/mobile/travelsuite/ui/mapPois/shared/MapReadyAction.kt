package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import app.security.bindSingle
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.InitialMapPosition
import location.LocationPriority

/**
 *  Action which is called once the map is ready. The map view insets are set and the map is
 *  moved depending on the [component]'s initial map position. If no initial map position is set,
 *  we request a location update.
 */
internal class MapReadyAction(
    private val component: AbstractMapPoisUiComponent
) : () -> Unit {
    override fun invoke() {
        // Insets are set before any map move is requested, whichever branch below runs.
        component.mapUiPlugin.setMapInsetsPx(
            bottom = component.bottomSheetHeight
        )

        // The initial position decides the first map move. Any other value, including none, falls
        // back to a single precise location request.
        when (val initialPos = component.initialMapPosition) {
            is InitialMapPosition.Coordinate -> {
                component.mapUiPlugin.requestMapMove(
                    MapMoveBehavior.MoveToLocation(initialPos.latLon)
                )
            }
            is InitialMapPosition.BoundingBoxArea -> {
                component.mapUiPlugin.requestMapMove(
                    MapMoveBehavior.MoveToBoundingBox(initialPos.bbox)
                )
            }
            is InitialMapPosition.ContainingPoisArea -> {
                component.mapUiPlugin.requestMapMove(
                    MapMoveBehavior.SingleMoveToMarkersAndLocation(
                        initialPos.center
                    )
                )
            }
            else ->
                // if no initial position is set, we request the current location and move the map initially to it
                component.bindSingle(
                    component.locationManager.requestLocation(LocationPriority.Precise),
                    InitialLocationHandler(component)
                )
        }
    }
}
