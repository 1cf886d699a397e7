/* Stand-in for the Mapbox navigation UI's NavigationCamera (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): it keeps the map, the progress
 * tracker, the last camera target, the route, whether the camera tracks the user and the camera
 * listener. The own types (progress tracker, target, route, listener) are kept as the app sets
 * them; moveTo(target, ...) keeps the target it is asked to move to. */
package com.mapbox.services.android.navigation.ui.v5.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public class NavigationCamera {
    public MapboxMap mapboxMap;
    public Object progressTracker;
    public Object cameraTarget;
    public Object route;
    public boolean trackingEnabled = true;
    public Object cameraListener;
    public boolean started;

    public NavigationCamera(MapboxMap map) {
        mapboxMap = map;
    }

    public void moveTo(Object target, boolean animate, boolean reset) {
        cameraTarget = target;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }
}
