/*
 * Defines map markers by their location, with LayerMarker drawing a set of geo features from a
 * GeoJsonLayer at that point and being identified solely by its state key.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import app.mapfeature.GeoFeature
import app.maps.LatLon
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer

interface MarkerOnMap {

    val location: LatLon

    class LayerMarker(
        val currentStateKey: String,
        val selected: Boolean,
        val markerId: String,
        override val location: LatLon,
        val geoJsonLayer: GeoJsonLayer,
        val features: Set<GeoFeature>,
        val markerSizeScale: Float
    ): MarkerOnMap {

        fun isValid() = features.isNotEmpty()

        override fun hashCode(): Int {
            return currentStateKey.hashCode()
        }

        /**
         * Equality and hashCode both use only currentStateKey, so markers differing just in
         * selected, location or features compare equal, and one replaces the other in a hash set.
         */
        override fun equals(other: Any?): Boolean {
            // we define two markers equal if their current state key equal
            if (other !is LayerMarker) {
                return false
            } else {
                return other.currentStateKey == currentStateKey
            }
        }

        override fun toString(): String {
            return "LayerMarker(currentStateKey=$currentStateKey, selected=$selected, markerId=$markerId, " +
                "location=$location, geoJsonLayer=$geoJsonLayer, features=$features, markerSizeScale=$markerSizeScale)"
        }
    }
}
