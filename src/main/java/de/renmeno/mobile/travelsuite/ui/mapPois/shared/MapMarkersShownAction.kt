package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult

/**
 *  Action which assigns map markers to the map based on the map pois result.
 */
internal class MapMarkersShownAction(
    private val mapPoisResult: MapPoisResult,
    private val component: AbstractMapPoisUiComponent
) : () -> Unit {
    /**
     * Same effect as the transition listener, for callers that have no transition result.
     */
    override fun invoke() {
        component.showPoisResultOnMap(mapPoisResult)
    }
}
