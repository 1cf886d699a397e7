/*
 * A predicate that returns true only when the map setup state equals Ready.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

object IsMapReadyState : (AdacMapView.MapSetupState) -> Boolean {
    override fun invoke(state: AdacMapView.MapSetupState): Boolean = state == AdacMapView.MapSetupState.Ready
}
