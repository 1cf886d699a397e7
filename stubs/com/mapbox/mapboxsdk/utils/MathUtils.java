/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): map math. */
package com.mapbox.mapboxsdk.utils;

public final class MathUtils {
    private MathUtils() {
    }

    /** The value wrapped into [min, max), e.g. a bearing into [0, 360). */
    public static double wrap(double value, double min, double max) {
        double range = max - min;
        return ((value - min) % range + range) % range + min;
    }
}
