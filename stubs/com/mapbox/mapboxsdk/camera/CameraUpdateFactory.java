/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): makes camera updates. */
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new a_2(position);
    }
}
