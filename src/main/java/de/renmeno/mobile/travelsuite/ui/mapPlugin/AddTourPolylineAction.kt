/*
 * Draws a tour path as two lines over the same points: a white background line of width 7 and a
 * line of width 5 in the map polyline colour. Both are added to the path layer's data source in
 * one call.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.polylinesDefinition.TourPath
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer
import app.maps.LatLon
import app.resources6.ColorIds

class AddTourPolylineAction(
        private val points: List<LatLon>,
        private val view: AdacMapView
) : () -> Unit {
    override fun invoke() {
        val geoFeature = TourPath(
                points,
                this@AddTourPolylineAction.view.context.getColor(ColorIds.map_polyline),
                lineWidth = 5
        ).generateFeature()

        // The wider white copy extends (7 − 5) / 2 = 1 width unit past each side of the coloured
        // line.
        val geoFeatureBkg = TourPath(
                points,
                this@AddTourPolylineAction.view.context.getColor(ColorIds.white),
                lineWidth = 7
        ).generateFeature()

        // setOf keeps insertion order, so the background feature precedes the coloured one in the
        // set. If the path layer has no data source, neither feature is added.
        this@AddTourPolylineAction.view.getDataSource(GeoJsonLayer.PathLayer.dataSource)?.addFeatures(setOf(geoFeatureBkg, geoFeature))
    }
}
