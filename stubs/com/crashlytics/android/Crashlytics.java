/* Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, not served): crash
 * reporting is a service that is not rebuilt, so this only writes to the log. */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
