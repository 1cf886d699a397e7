package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.TransitionResult

/**
 *  Listener which waits until the transition of the carousel is finished
 *  before map markers are assigned to the map based on map pois result.
 */
internal class MapMarkersSearchTransitionListener(
    private val mapPoisResult: MapPoisResult,
    private val component: AbstractMapPoisUiComponent
): (TransitionResult) -> Unit {
    /**
     * The transition result is ignored, so markers are shown when the carousel transition
     * finishes, whatever its outcome.
     */
    override fun invoke(transitionResult: TransitionResult) {
        component.showPoisResultOnMap(mapPoisResult)
    }
}
