/*
 * Holds one resolved marker update: the update type, the marker, and optional features to add to
 * or remove from a layer.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import app.mapfeature.GeoFeature
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer

data class LayerMarkerResolvedDiff(
    val updateType: MarkerUpdateType,
    val updatedMarker: MarkerOnMap.LayerMarker,
    val featuresToAdd: Pair<GeoJsonLayer, Set<GeoFeature>>?,
    val featuresToRemove: Pair<GeoJsonLayer, Set<GeoFeature>>?,
)
