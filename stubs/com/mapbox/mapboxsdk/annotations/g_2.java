/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): a marker icon (the short name the app uses for Icon). */
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public final class g_2 {
    final String id;
    final Bitmap bitmap;

    g_2(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }
}
