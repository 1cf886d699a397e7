/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): Mapbox.getInstance under the short name the app calls it by. */
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class e_2 {
    private e_2() {
    }

    public static Mapbox d(Context context) {
        return Mapbox.getInstance(context, null);
    }
}
