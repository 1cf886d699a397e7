/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the SDK's download settings; keeps the API key the app gives it. */
package com.mapbox.mapboxsdk.storage;

import android.content.Context;

public final class FileSource {
    private static FileSource instance;
    private String apimKey;

    private FileSource() {
    }

    public static synchronized FileSource getInstance(Context context) {
        if (instance == null) {
            instance = new FileSource();
        }
        return instance;
    }

    public void setApimKey(String apimKey) {
        this.apimKey = apimKey;
    }
}
