/*
 * Starts map creation once marker bitmaps and feature offsets are ready. It builds a
 * MapSetupConfig with a default style and location, lets a configured map tile name and the
 * initial camera override them, and ties selected to the view's interactivity. A
 * MapModelConfigurator built with the same bitmaps and offsets goes into items. MapModel.doSetup
 * then runs with the view's context, the owner's lifecycle and the map view.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import androidx.lifecycle.LifecycleOwner
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureBitmap
import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonFeatureOffset
import app.maps.MapCameraPosition
import app.maps.LatLon
import app.maps.MapSetupConfig
import app.maps.MapModel

class SetupMapAction(
        private val view: AdacMapView,
        private val initialCamera: MapCameraPosition?,
        private val lifecycleOwner: LifecycleOwner
) : (Pair<List<FeatureBitmap>, List<GeoJsonFeatureOffset>>) -> Unit {
    override fun invoke(bitmapAndOffset: Pair<List<FeatureBitmap>, List<GeoJsonFeatureOffset>>) {
        val locationInfo = MapSetupConfig().apply {
            name = "https://geoservices-a.tiles.example/map/styles/bright/style.json"
            location = LatLon(48.133596, 11.529020)
            distance = 10.0
            selected = true
            items = arrayListOf(MapModelConfigurator(this@SetupMapAction.view, bitmapAndOffset))
        }

        // A non-null MAPTILE name replaces the default style name; null keeps the default.
        this@SetupMapAction.view.couchbaseLinks.MAPTILE
                ?.let { couchbaseName ->
                    locationInfo.name = couchbaseName
                }

        // With an initial camera, its center and zoom replace the default location and distance,
        // and the zoom value is stored in the distance field unchanged.
        initialCamera?.apply {
            locationInfo.location = center
            locationInfo.distance = zoom
        }

        // The final value of selected follows the view's interactive flag.
        locationInfo.selected = this@SetupMapAction.view.interactive

        MapModel.doSetup(
                this@SetupMapAction.view.context,
                this@SetupMapAction.lifecycleOwner.lifecycle,
                this@SetupMapAction.view.binding.mapBoxView,
                locationInfo
        )
    }
}
