/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): makes marker icons from drawable resources. */
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.BitmapFactory;

public final class IconFactory {
    private final Context context;

    private IconFactory(Context context) {
        this.context = context;
    }

    public static IconFactory getInstance(Context context) {
        return new IconFactory(context.getApplicationContext());
    }

    public Icon fromResource(int resourceId) {
        return new Icon("icon-" + resourceId, BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
