/*
 * Maps a raw markers diff to its resolved form by passing it to the view's mapDiffResolver. The
 * return type is declared only as Any.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkersDiff

class ResolvedMapDiffFlowableAction(private val view: AdacMapView) : (MarkersDiff) -> Any {
    override fun invoke(diff: MarkersDiff) = view.mapDiffResolver.resolveMarkersDiff(diff)
}
