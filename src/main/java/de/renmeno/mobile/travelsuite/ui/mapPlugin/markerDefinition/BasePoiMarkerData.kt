/*
 * Base type for POI layer marker data that requires a string id.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData

abstract class BasePoiMarkerData : MarkerData.LayerMarkerData() {
    abstract val id: String
}
