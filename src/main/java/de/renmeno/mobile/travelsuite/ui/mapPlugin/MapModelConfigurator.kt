/*
 * Finishes map setup once a map model exists. It stores the model on the view, caps the zoom,
 * registers the view as a model listener and sets up the layers with the prepared bitmaps and
 * offsets. Only after all of that does it emit the Ready state.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureBitmap
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonFeatureOffset
import app.maps.MapModel

class MapModelConfigurator(
        private val view: AdacMapView,
        private val bitmapAndOffset: Pair<List<FeatureBitmap>, List<GeoJsonFeatureOffset>>
) : (MapModel) -> Unit {
    override fun invoke(mapModel: MapModel) {
        this@MapModelConfigurator.view.mapModel = mapModel
        // The maximum zoom preference ends up at 17 (18 − 1).
        mapModel.mapboxMap.setMaxZoomPreference(18.0 - 1)
        mapModel.listeners.add(this@MapModelConfigurator.view)
        this@MapModelConfigurator.view.setupLayers(
                featureBitmaps = bitmapAndOffset.first,
                offsets = bitmapAndOffset.second
        )
        // Ready is emitted last, so anything reacting to it finds mapModel set and the layers
        // already in place.
        this@MapModelConfigurator.view.mapSetupStateProcessor.onNext(AdacMapView.MapSetupState.Ready)
    }
}
