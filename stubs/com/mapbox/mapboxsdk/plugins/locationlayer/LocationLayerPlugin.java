/* Stand-in for the Mapbox location layer plugin (mapbox-android-plugin-locationlayer 0.10, as the app
 * calls it; its support-library dependencies are not served): shows the device location on a map (nothing
 * is drawn here; it observes the map's lifecycle as the real one does): setLocationLayerEnabled turns it on or off, setCameraMode sets and getCameraMode reads the camera mode (0 until set); onStart/onStop follow the host's lifecycle. */
package com.mapbox.mapboxsdk.plugins.locationlayer;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationLayerPlugin implements androidx.lifecycle.LifecycleObserver {
    private final MapboxMap map;
    private final LocationLayerOptions options;
    private boolean enabled;
    private boolean started;
    private int cameraMode;

    public LocationLayerPlugin(MapView mapView, MapboxMap map, LocationLayerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setLocationLayerEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    /** The host's start: the layer follows the location again. */
    public void onStart() {
        started = true;
    }

    /** The host's stop: the layer stops following the location. */
    public void onStop() {
        started = false;
    }
}
