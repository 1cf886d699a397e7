/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the map's display switches; q0 is the one the app turns off. */
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    private boolean q0Enabled = true;

    public void q0(boolean enabled) {
        q0Enabled = enabled;
    }
}
