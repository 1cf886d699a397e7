/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the SDK's entry, kept once per process. */
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }
}
