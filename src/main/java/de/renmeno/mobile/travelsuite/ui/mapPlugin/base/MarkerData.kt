package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import app.maps.LatLon

/*Bundle that sends information to proper factories to generate corresponding map element*/
sealed class MarkerData {
    abstract val currentStateKey: String
    abstract val isSelected: Boolean
    abstract fun asSelected(selected: Boolean): MarkerData
    abstract val location: LatLon

    abstract val markerId: String

    abstract val markerDefinition: MarkerDefinition<*>

    /**
     * This is the only subtype that the diff resolver turns into map changes.
     */
    abstract class LayerMarkerData : MarkerData() {

    }


    /**
     * This is recomputed on each read from the current state's size scale.
     */
    val scaleProperty
        get() =
            GeoJsonProperty.Scale(markerDefinition.currentState.markerSizeScale)
}
