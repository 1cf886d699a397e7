package de.renmeno.tourset.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The application of the previous app's screens, with their static access to the application
 * context and to the activity in front, which the screens record with setCurrentActivity.
 */
public class ADACToursetsApplication extends Application {
    private static Context appContext;
    private static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Set by the application that runs instead (the travel suite's), so that these screens still find their context. */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
