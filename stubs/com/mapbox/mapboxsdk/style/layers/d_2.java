/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): PropertyFactory.visibility under the short name the app calls (K3). */
package com.mapbox.mapboxsdk.style.layers;

public final class d_2 {
    private d_2() {
    }

    public static PropertyValue<String> K3(String value) {
        return PropertyFactory.visibility(value);
    }
}
