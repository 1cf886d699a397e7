/*
 * Holds a POI marker's selection, bookmark and disabled flags. It routes the marker to the
 * selected or default GeoJSON layer by selection alone and derives a string key from all three
 * flags.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerStateParams
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer

data class PoiMarkerStateParams(
    val isSelected: Boolean,
    val isBookmarked: Boolean,
    val isDisabled: Boolean = false,
) : MarkerStateParams {
    override val geoJsonLayer: GeoJsonLayer
        get() = if (isSelected) GeoJsonLayer.SelectedLayer else GeoJsonLayer.DefaultLayer

    /**
     * For example, selected, not bookmarked and enabled gives
     * "select:true-bookmark:false-disable:false".
     */
    val markerStateKey: String =
        "select:$isSelected-bookmark:$isBookmarked-disable:$isDisabled"
}
