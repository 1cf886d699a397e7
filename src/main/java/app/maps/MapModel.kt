/*
 * Wraps a ready Mapbox map for the component. The constructor links itself into the component's
 * MapView and registers style, camera, click and long-click listeners. Those listener classes take
 * this model, and the events reach the MapEventListener list. Camera moves go through
 * onCameraChanged, which toggles extrusion layers by tilt and reports a change only when the
 * position differs from lastCamera. refreshTask clears lastCamera and sends the did-change report.
 * Zoom values are converted between two scales one apart in cameraState and setCamera. Follow
 * modes and location display share one lazily built LocationLayerPlugin, and the companion's
 * doSetup starts the asynchronous load that ends in a MapModel.
 */
package app.maps

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerOptions
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import de.renmeno.mobile.mapcomponent.MapView

public class MapModel(public val mapView: MapView, public val mapboxMap: MapboxMap) {
    /**
     * Receivers of every event this model dispatches; the style, tap, camera and destroy reports
     * all loop over this list in order of addition.
     */
    public val listeners: ArrayList<MapEventListener> = arrayListOf()
    public val density: Float
    @JvmField public val followMode: Insets
    /**
     * -1.0 means no visibility has been applied yet, so the first updateExtrusionLayers call that
     * finds layers always sets them; after that it holds 1.0 for tilted (shown) or 0.0 for flat
     * (hidden).
     */
    private var extrusionState: Double = -1.0
    public val overlayManager: OverlayManager
    public val mapState: MapFeatures
    internal val handler: Handler
    internal val refreshTask: Runnable
    public var locationPlugin: LocationLayerPlugin? = null
    /**
     * Last camera reported through onCameraIsChanging; null means the next onCameraChanged reports
     * whatever the position is.
     */
    internal var lastCamera: MapCameraPosition? = null

    init {
        density = mapView.context.resources.displayMetrics.density
        followMode = Insets.zero
        overlayManager = OverlayManager()
        mapState = MapFeatures(mapboxMap)

        mapView.mapModel = this

        // Bound to the main looper, so refreshTask runs on the UI thread whenever it is posted to
        // this handler.
        handler = Handler(Looper.getMainLooper())
        // Runs 50 ms after the last camera move: the move is over, so the next move start is
        // reported to the listeners again.
        refreshTask = Runnable {
            lastCamera = null
            for (listener: MapEventListener in listeners) {
                listener.onCameraDidChange(this)
            }
        }

        // Registered on the Mapbox view rather than on MapboxMap; each finished style load the
        // view reports fires onMapStyleLoaded on all listeners.
        mapView.mapboxMapView.addOnDidFinishLoadingStyleListener {
            for (listener: MapEventListener in listeners) {
                listener.onMapStyleLoaded(this)
            }
        }

        mapboxMap.addOnCameraMoveStartedListener(CameraMoveStartedListener(this))
        mapboxMap.addOnCameraIdleListener(CameraIdleListener(this))
        mapboxMap.addOnCameraMoveListener(CameraMoveListener(this))
        // Polyline click, marker click and marker long click each get their own
        // AnnotationClickListener instance built on this model.
        mapboxMap.setOnPolylineClickListener(AnnotationClickListener(this))
        mapboxMap.setOnMarkerClickListener(AnnotationClickListener(this))
        mapboxMap.addOnMapClickListener(MapClickListener(this))
        mapboxMap.setOnMarkerLongClickListener(AnnotationClickListener(this))
        mapboxMap.addOnMapLongClickListener(MapLongClickListener(this))
    }

    public fun addOverlays(overlays: ArrayList<MapOverlay>) {
        for (overlay in overlays) {
            // The method only checks the list: supported overlays skip ahead, and the require
            // below is reached only for an unsupported one, which then throws
            // IllegalArgumentException naming it and stops the loop.
            if (overlayManager.supportedOverlays.containsKey(overlay)) continue
            require(overlayManager.supportedOverlays.containsKey(overlay)) { "Overlay not supported: $overlay" }
        }
    }

    public fun dispatchMapTap(latLon: LatLon) {
        for (listener: MapEventListener in listeners) {
            // Taps dispatched here pass null as the third argument.
            listener.onMapTap(this, latLon, null)
        }
    }

    // The component's zoom levels are one above the Mapbox zoom levels
    public val cameraState: MapCameraPosition get() {
        val position: CameraPosition = mapboxMap.cameraPosition
        return MapCameraPosition(LatLon(position.target.latitude, position.target.longitude),
                position.zoom + 1, position.bearing, position.tilt)
    }

    public fun getFollowMode(): CameraTrackingMode {
        // camera mode values of the location layer plugin
        return when (locationPlugin?.getCameraMode() ?: toCameraMode(CameraTrackingMode.NONE)) {
            24, 36 -> CameraTrackingMode.FOLLOW
            34 -> CameraTrackingMode.FOLLOW_WITH_COURSE
            32 -> CameraTrackingMode.FOLLOW_WITH_HEADING
            else -> CameraTrackingMode.NONE
        }
    }

    public fun onCameraChanged() {
        updateExtrusionLayers()

        // Extrusion visibility is updated before the duplicate check, so it follows the tilt even
        // when no event is sent.
        val newCamera: MapCameraPosition = cameraState
        // Same as the last reported camera, so there is nothing new to report; lastCamera stays
        // set until refreshTask clears it.
        if (lastCamera == newCamera) return

        lastCamera = newCamera

        for (listener: MapEventListener in listeners) {
            listener.onCameraIsChanging(this)
        }
    }

    public fun screenToLatLon(viewPx: PointF): LatLon {
        // Converts view pixels through the map's current projection, so the result depends on the
        // camera at call time.
        val lng: LatLng = mapboxMap.projection.fromScreenLocation(viewPx)
        return LatLon(lng.latitude, lng.longitude)
    }

    public fun latLonToScreen(latLon: LatLon): PointF {
        val lng: LatLng = LatLng(latLon.latitude, latLon.longitude)
        return mapboxMap.projection.toScreenLocation(lng)
    }

    /**
     * Component zoom is one above Mapbox zoom, so 1 is subtracted here, the reverse of
     * cameraState: a component zoom of 15 becomes Mapbox zoom 14.
     */
    public fun setCamera(camera: MapCameraPosition, animate: Boolean) {
        val update: CameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                .target(LatLng(camera.center.latitude, camera.center.longitude))
                .zoom(camera.zoom - 1)
                .bearing(camera.heading)
                .tilt(camera.tilt)
                .build())
        // animateCamera moves smoothly, while moveCamera jumps with no completion callback.
        if (animate) {
            mapboxMap.animateCamera(update)
        } else {
            mapboxMap.moveCamera(update, null)
        }
    }

    public fun setLocationEnabled(enabled: Boolean) {
        if (enabled) {
            // The plugin is built once and kept; disabling only hides its layer, so re-enabling
            // reuses the same plugin.
            if (locationPlugin == null) {
                val plugin = LocationLayerPlugin(mapView.mapboxMapView, mapboxMap,
                        LocationLayerOptions.builder(mapView.context)
                                .staleStateTimeout(2147483647)
                                .minZoom(mapboxMap.getMinZoomLevel())
                                .maxZoom(mapboxMap.getMaxZoomLevel())
                                .maxTilt(mapboxMap.getMaxTilt())
                                .build())
                // Added as an observer of the component's lifecycle, so the plugin follows the
                // host's lifecycle states.
                mapView.lifecycle.addObserver(plugin)
                locationPlugin = plugin
            }
        } else {
            // Tracking is turned off before the layer is hidden. setFollowMode(NONE) never calls
            // back into setLocationEnabled, so there is no loop.
            setFollowMode(CameraTrackingMode.NONE)
        }
        // With enabled false and no plugin yet, this does nothing.
        locationPlugin?.setLocationLayerEnabled(enabled)
    }

    public fun setFollowMode(value: CameraTrackingMode) {
        // Any tracking mode needs the plugin, so it is created and shown first. NONE only forwards
        // the mode, and without a plugin it is dropped.
        if (value != CameraTrackingMode.NONE) setLocationEnabled(true)
        locationPlugin?.setCameraMode(toCameraMode(value))
    }

    // Extruded layers are only shown while the camera is tilted; the client's own layers are left alone
    public fun updateExtrusionLayers() {
        // Example: a tilt of 20 gives 1.0 and the layers are shown; a tilt of exactly 15 gives 0.0
        // and they are hidden.
        val curvedCamera: Double = if (cameraState.tilt > 15.0) 1.0 else 0.0

        if (extrusionState == curvedCamera) return

        // With no layers yet, it returns before storing the state, so the next camera change tries
        // again.
        val layers = mapboxMap.getLayers() ?: return

        extrusionState = curvedCamera

        for (layer in layers) {
            if (layer !is FillExtrusionLayer) continue
            // Layers whose id carries the client prefix keep whatever visibility they have.
            if (layer.id.startsWith("adac-client-")) continue
            layer.setProperties(PropertyFactory.visibility(if (extrusionState > 0.0) "visible" else "none"))
        }
    }

    /**
     * The map view is gone: the listeners hear it once, and no delayed camera report follows.
     */
    public fun destroyMapView() {
        handler.removeCallbacks(refreshTask)
        // Iterates over a copy, so a listener may unregister itself in onDestroyed without
        // disturbing the loop.
        for (listener: MapEventListener in listeners.toList()) {
            listener.onDestroyed(this)
        }
    }

    // The location layer's camera modes for the follow modes, as getFollowMode reads them back.
    private fun toCameraMode(mode: CameraTrackingMode): Int = when (mode) {
        CameraTrackingMode.FOLLOW -> 24
        CameraTrackingMode.FOLLOW_WITH_COURSE -> 34
        CameraTrackingMode.FOLLOW_WITH_HEADING -> 32
        CameraTrackingMode.NONE -> 8
    }

    public companion object {
        /**
         * Puts a Mapbox map view into the component's view, ties it to the lifecycle and builds
         * the MapModel once the map is ready; the configured steps then run on it (MapReadyCallback).
         * A map that is not selected leaves the touches to the component's view.
         */
        public fun doSetup(context: Context, lifecycle: Lifecycle, mapView: MapView, config: MapSetupConfig) {
            val mapboxMapView = com.mapbox.mapboxsdk.maps.MapView(context)
            mapView.mapboxMapView = mapboxMapView
            mapView.lifecycle = lifecycle
            mapView.touchPassThrough = config.selected
            mapView.addView(mapboxMapView)
            // The component view is recorded in the shared MapView.instances list here.
            MapView.instances.add(mapView)
            lifecycle.addObserver(mapView.lifecycleObserver)
            // The MapModel is built only when getMapAsync calls back, so code running right after
            // doSetup sees no model from this call.
            mapboxMapView.getMapAsync(MapReadyCallback(mapView, config))
        }
    }
}
