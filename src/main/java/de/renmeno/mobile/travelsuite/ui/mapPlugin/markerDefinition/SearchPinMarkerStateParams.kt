/*
 * Params for the search-pin marker; they carry no selection or bookmark flags and always use the
 * default GeoJSON layer.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerStateParams
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer

class SearchPinMarkerStateParams : MarkerStateParams {
    private val markerStateKey: String = ""
    override val geoJsonLayer: GeoJsonLayer = GeoJsonLayer.DefaultLayer
}
