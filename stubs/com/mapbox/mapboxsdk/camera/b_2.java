/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the camera update factory under the short names the app calls: b to a
 * position, e to fit a box with padding (left, top, right, bottom). */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class b_2 {
    private b_2() {
    }

    public static a_2 b(CameraPosition position) {
        return new a_2(position);
    }

    public static a_2 e(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return new a_2(bounds, new int[]{left, top, right, bottom});
    }
}
