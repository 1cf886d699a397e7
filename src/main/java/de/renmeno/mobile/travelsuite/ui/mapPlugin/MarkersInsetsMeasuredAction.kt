/*
 * Turns measured marker bitmaps into insets that keep markers clear of the map edges, and stores
 * them on the view.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureBitmap
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerInsetsCalculator
import app.maps.Insets

class MarkersInsetsMeasuredAction(
        private val view: AdacMapView
) : (List<FeatureBitmap>) -> Unit {
    override fun invoke(bitmaps: List<FeatureBitmap>) {
        val width = MarkerInsetsCalculator.getMaxPossibleMarkerWidth(bitmaps, this@MarkersInsetsMeasuredAction.view.interactive)
        val height = MarkerInsetsCalculator.getMaxPossibleMarkerHeight(bitmaps, this@MarkersInsetsMeasuredAction.view.interactive)
        // Insets are given as left, top, right and bottom. Half the widest marker goes left and
        // right, and the full height goes on top; for example, 40 × 60 gives 20, 60, 20. The
        // bottom gets the height only when keepMapSymmetrical is set and is 0 otherwise.
        this@MarkersInsetsMeasuredAction.view.markerInsetsFromMapEdgesDp = Insets(
                width / 2.0,
                height.toDouble(),
                width / 2.0,
                if (this@MarkersInsetsMeasuredAction.view.keepMapSymmetrical) height.toDouble() else 0.0
        )
    }
}
