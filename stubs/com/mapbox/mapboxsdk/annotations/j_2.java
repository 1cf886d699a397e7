/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the options of a new marker (the short names the app uses for
 * MarkerOptions: d position, c icon). The int the app constructs it with is not used. */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class j_2 {
    LatLng position;
    g_2 icon;

    public j_2(int unused) {
    }

    public j_2 d(LatLng position) {
        this.position = position;
        return this;
    }

    public j_2 c(g_2 icon) {
        this.icon = icon;
        return this;
    }

    public Marker build() {
        return new Marker(this);
    }
}
