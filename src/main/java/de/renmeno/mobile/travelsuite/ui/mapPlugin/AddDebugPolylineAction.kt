/*
 * Draws a debug line through the given points. A DebugPolyline is built with the colour resolved
 * from its type and a width of 5, turned into a feature and added to the debug layer's data
 * source.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.polylinesDefinition.DebugPolyline
import de.renmeno.mobile.travelsuite.ui.mapPlugin.polylinesDefinition.DebugPolylineType
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer
import app.maps.LatLon

class AddDebugPolylineAction(
        private val points: List<LatLon>,
        private val view: AdacMapView,
        private val debugPolylineType: DebugPolylineType
) : () -> Unit {
    override fun invoke() {
        DebugPolyline(points, this@AddDebugPolylineAction.view.context.getColor(debugPolylineType.colorRes), 5).generateFeature().let {
            // When getDataSource returns null for the debug layer, the feature is dropped and
            // nothing is drawn.
            this@AddDebugPolylineAction.view.getDataSource(GeoJsonLayer.DebugLayer.dataSource)?.addFeatures(setOf(it))
        }

    }
}
