package de.renmeno.tourset.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Static access of the previous app's screens to the application context and the activity in
 * front. The screens record themselves with setCurrentActivity; the application context is taken
 * from the first one recorded.
 */
public class ADACToursetsApplication {
    private static Context appContext;
    private static Activity currentActivity;

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        if (appContext == null && activity != null) {
            appContext = activity.getApplicationContext();
        }
    }
}
