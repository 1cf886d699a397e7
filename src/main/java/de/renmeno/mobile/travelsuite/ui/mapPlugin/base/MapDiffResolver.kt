/*
 * Resolves a MarkersDiff against the markers now held by the MapMarkersContainer, on the io
 * scheduler. resolveMarkersDiff is the entry point and zips the layer-marker diffs with two
 * overlay lists. For each marker id, resolveLayerMarkersDiff finds its add data, its remove data
 * and its current map marker. generateMarkerResolvedDiff then merges them into one LayerMarker:
 * values come from the add data first, then from the existing marker. It also works out which
 * features are added or removed, and whether the change is an Add, a Remove or an Update. The
 * container is read but never changed here.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import android.content.Context
import logging.logDebug
import app.maps.LatLon
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonLayer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class MapDiffResolver(
    private val context: Context,
    private val markersContainer: MapMarkersContainer,
) {

    // do porownania na wejsciu jak się zmienilo poi state /w nowym state nie ma w toRemove i vice versa/ te same marker s daja update, rozne dodaja nowy, lub usuna
    private fun resolveLayerMarkersDiff(diff: MarkersDiff): Single<List<LayerMarkerResolvedDiff>> {
        // The block runs only on subscription, so markersOnMap is read when the Single is
        // subscribed, not when this method is called.
        return Single.create { emitter ->
            val addingMarkers = diff.toAdd.filterIsInstance<MarkerData.LayerMarkerData>()
            val removingMarkers = diff.toRemove.filterIsInstance<MarkerData.LayerMarkerData>()

            // The id set merges both lists, so a marker that is in both toAdd and toRemove gets
            // one diff. For example, added [a, b] and removed [b, c] give three diffs when c is on the map.
            val allMarkerIds = (addingMarkers.map { it.markerId }).toMutableSet()
            allMarkerIds.addAll(removingMarkers.map { it.markerId })

            val finalDiffs = allMarkerIds.mapNotNull { markerId ->
                val addingMarkerBundle = addingMarkers.firstOrNull { it.markerId == markerId }
                val removingMarkerBundle = removingMarkers.firstOrNull { it.markerId == markerId }
                // The container is scanned once for each id, so the map markers are read at that
                // moment of the loop.
                val existingMarkerOnMap =
                    markersOnMap.filterIsInstance<MarkerOnMap.LayerMarker>()
                        .firstOrNull { it.markerId == markerId }

                // An id that is only in toRemove and is not on the map has nothing to remove, so
                // it yields no diff; this also ensures the next call gets at least one non-null
                // source.
                if (addingMarkerBundle == null && existingMarkerOnMap == null) return@mapNotNull null

                generateMarkerResolvedDiff(
                    addingMarkerBundle,
                    removingMarkerBundle,
                    existingMarkerOnMap
                )
            }

            emitter.onSuccess(finalDiffs)
        }
    }

    private fun generateMarkerResolvedDiff(
        addingMarkerData: MarkerData.LayerMarkerData?,
        removingMarkerData: MarkerData.LayerMarkerData?,
        existingMarkerOnMap: MarkerOnMap.LayerMarker?
    ): LayerMarkerResolvedDiff {

        // Each value comes from the add data if present, otherwise from the existing marker. The
        // caller filters out the case where both are null, so these throws only fire for null
        // fields; inside Single.create such a throw reaches the subscriber as an error.
        val initMarkerId: String = addingMarkerData?.markerId ?: existingMarkerOnMap?.markerId
        ?: throw Exception("Both existingMarkerOnMap and addingMarkerBundle cannot be null")
        val initCurrentStateKey: String =
            addingMarkerData?.currentStateKey ?: existingMarkerOnMap?.currentStateKey
            ?: throw Exception("Both existingMarkerOnMap and addingMarkerBundle cannot be null")
        val initLocation: LatLon = addingMarkerData?.location ?: existingMarkerOnMap?.location
        ?: throw Exception("Both existingMarkerOnMap and addingMarkerBundle cannot be null")
        val initGeoJsonLayer: GeoJsonLayer =
            (addingMarkerData?.markerDefinition?.markerStateParams?.geoJsonLayer
                ?: existingMarkerOnMap?.geoJsonLayer)
                ?: throw Exception("Both existingMarkerOnMap and addingMarkerBundle cannot be null")
        val initMarkerIsSelected: Boolean =
            addingMarkerData?.isSelected ?: existingMarkerOnMap?.selected
            ?: throw Exception("Both existingMarkerOnMap and addingMarkerBundle cannot be null")
        val initMarkerSizeScale: Float =
            addingMarkerData?.markerDefinition?.currentState?.markerSizeScale
                ?: existingMarkerOnMap?.markerSizeScale
                ?: throw Exception("Both existingMarkerOnMap and addingMarkerBundle cannot be null")
        // Without add data the existing marker must be non-null, which the caller's filter
        // ensures; first() throws if its feature set is empty.
        val initIconProperty: GeoJsonProperty.Icon? =
            if (addingMarkerData != null) {
                addingMarkerData.markerDefinition.parentFeature.iconProperty
            } else {
                existingMarkerOnMap!!.features.first().getIconProperty()
            }

        // This works on a copy of the existing features, so later adds and removes do not change
        // the set held by the marker on the map.
        val updatedFeatures = (existingMarkerOnMap?.features?.toMutableSet()) ?: mutableSetOf()
        val markerAddedFeaturesBundle =
            addingMarkerData?.let { addedMarkerBundle: MarkerData.LayerMarkerData ->
                val definitionFeatures = addedMarkerBundle.markerDefinition.allFeatures
                // Only definition features whose id, computed at initLocation, is not already on
                // the map marker are generated. For example, existing ids {p, q} and definition
                // ids {q, r} generate only r.
                val newFeatures =
                    definitionFeatures.filter { featureDefinition -> !(existingMarkerOnMap?.features?.any { it.getFeatureIdProperty() == featureDefinition.getFeatureIdProperty(initLocation) } == true) }
                        .map { featureDefinition -> featureDefinition.generateClientFeature(addedMarkerBundle, initIconProperty) }.toSet()
                updatedFeatures.addAll(newFeatures)
                Pair(initGeoJsonLayer, newFeatures)
            }

        // A removal bundle exists only when the marker is both being removed and already on the
        // map.
        val markerRemovedFeaturesBundle =
            if (removingMarkerData != null && existingMarkerOnMap != null) {
                val removedMarkerFeatures = existingMarkerOnMap.features
                // A feature is removed if it belongs to the removed definition and not to the
                // added one. For example, existing {p, q}, removed definition {p, q} and added
                // definition {q, r} remove only p, giving the final features {q, r}.
                val removedFeaturesForOverlays =
                    removedMarkerFeatures.filter { existingFeature ->
                        val markerDefinitionFeatures =
                            removingMarkerData.markerDefinition.allFeatures
                        markerDefinitionFeatures.any { featureDef ->
                            featureDef.getFeatureIdProperty(initLocation) == existingFeature.getFeatureIdProperty()
                        }
                    }.filter { feature ->
                        !(addingMarkerData?.markerDefinition?.allFeatures?.any { featureDef ->
                            featureDef.getFeatureIdProperty(initLocation) == feature.getFeatureIdProperty()
                        } == true)
                    }.toSet()
                updatedFeatures.removeAll(removedFeaturesForOverlays)
                // The removal is paired with the layer the marker is on now, which can differ from
                // initGeoJsonLayer when the add data brings a new layer.
                Pair(existingMarkerOnMap.geoJsonLayer, removedFeaturesForOverlays)
            } else {
                null
            }

        val resolvedMarker = MarkerOnMap.LayerMarker(
            currentStateKey = initCurrentStateKey,
            selected = initMarkerIsSelected,
            markerId = initMarkerId,
            location = initLocation,
            geoJsonLayer = initGeoJsonLayer,
            features = updatedFeatures,
            markerSizeScale = initMarkerSizeScale
        )

        // If there is no map marker but there is add data, the type is Add. A map marker whose
        // resolved form fails isValid becomes Remove. Everything else, including a re-add of a
        // marker already on the map, is Update.
        return LayerMarkerResolvedDiff(
            when {
                existingMarkerOnMap == null && addingMarkerData != null -> MarkerUpdateType.Add
                existingMarkerOnMap != null && resolvedMarker.isValid() == false -> MarkerUpdateType.Remove
                else -> MarkerUpdateType.Update
            },
            resolvedMarker,
            markerAddedFeaturesBundle,
            markerRemovedFeaturesBundle
        )
    }

    // No overlays are built from the marker data; the emitted list is always empty
    private fun generateOverlaysFromMarkerData(poiMarkers: List<MarkerData>): Single<List<Any>> {
        return Single.create { emitter ->
            val finalOverlays = ArrayList<Any>()

            emitter.onSuccess(finalOverlays)
        }
    }


    /**
     * Nothing is computed until the returned Single is subscribed; subscribeOn moves all three
     * create blocks onto the io scheduler.
     */
    fun resolveMarkersDiff(markersDiff: MarkersDiff): Single<MarkersDiffResolved> {
        logDebug("ACME_MAP -  diff: toAdd ${markersDiff.toAdd.size}, toRemove ${markersDiff.toRemove.size}")
        val diffLayers = resolveLayerMarkersDiff(markersDiff)
        val overlaysToAdd: Single<List<Any>> =
            generateOverlaysFromMarkerData(markersDiff.toAdd)
        val overlaysToRemove: Single<List<Any>> =
            generateOverlaysFromMarkerData(markersDiff.toRemove)

        // The sources are listed as removals before additions, but the lambda passes them to
        // MarkersDiffResolved in its own order, so keep the two in step.
        return Single.zip(
            diffLayers,
            overlaysToRemove,
            overlaysToAdd
        ) { layerDiffs, overlaysToRemoveList, overlaysToAddList ->
            MarkersDiffResolved(layerDiffs, overlaysToRemoveList, overlaysToAddList)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * This getter delegates on every access and does not cache, so each lookup sees the
     * container's current list.
     */
    private val markersOnMap: List<MarkerOnMap>
        get() {
            return markersContainer.markers
        }
}
