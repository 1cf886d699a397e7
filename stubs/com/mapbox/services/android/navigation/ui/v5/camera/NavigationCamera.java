/* Stand-in for the Mapbox navigation UI's NavigationCamera (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served), under the short names the app
 * uses: c the map, d the progress tracker, e the last camera target, k the route, n whether the
 * camera tracks the user, q the camera listener. The own types (d, e, k, q) are kept as the app
 * sets them; a(target, ...) keeps the target it is asked to move to. */
package com.mapbox.services.android.navigation.ui.v5.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public class NavigationCamera {
    public MapboxMap c;
    public Object d;
    public Object e;
    public Object k;
    public boolean n = true;
    public Object q;
    public boolean started;

    public NavigationCamera(MapboxMap map) {
        c = map;
    }

    public void a(Object target, boolean animate, boolean reset) {
        e = target;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }
}
