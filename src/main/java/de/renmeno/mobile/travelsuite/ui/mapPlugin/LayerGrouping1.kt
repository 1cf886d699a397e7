/*
 * Exposes pairs of layer and feature set as a Kotlin Grouping keyed by each pair's layer. Standard
 * Grouping operations such as fold or reduce can then merge all feature sets that share a layer.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer
import app.mapfeature.GeoFeature

class LayerGrouping1(
        private val iterable: Iterable<Pair<GeoJsonLayer, Set<GeoFeature>>>
) : Grouping<Pair<GeoJsonLayer, Set<GeoFeature>>, GeoJsonLayer> {
    /**
     * A fresh iterator is requested from the iterable on each call.
     */
    override fun sourceIterator(): Iterator<Pair<GeoJsonLayer, Set<GeoFeature>>> = iterable.iterator()
    override fun keyOf(element: Pair<GeoJsonLayer, Set<GeoFeature>>): GeoJsonLayer = element.first
}
