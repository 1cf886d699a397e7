package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData

/**
 * This can be used to show a search pin marker at the given location
 */
data class SearchPinMarkerData(
    override val location: LatLon
) : MarkerData.LayerMarkerData() {

    override val isSelected: Boolean = false

    override val markerDefinition: SearchPinMarkerDefinition = SearchPinMarkerDefinition

    override val currentStateKey: String = "${markerDefinition.markerKey}-${location}"

    /**
     * The id depends only on the location, so two pins at one location get the same id.
     */
    override val markerId: String = "marker-search_pin-$location"

    /**
     * A search pin has no selected state: the same instance comes back and isSelected stays false.
     */
    override fun asSelected(selected: Boolean): SearchPinMarkerData = this

}
