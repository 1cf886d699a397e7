/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): makes marker icons (the short names the app uses for IconFactory:
 * i gets the factory, h makes an icon from a drawable resource). */
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.BitmapFactory;

public final class h_2 {
    private final Context context;

    private h_2(Context context) {
        this.context = context;
    }

    public static h_2 i(Context context) {
        return new h_2(context.getApplicationContext());
    }

    public g_2 h(int resourceId) {
        return new g_2("icon-" + resourceId, BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
