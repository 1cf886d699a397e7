/* Stand-in for the Mapbox navigation SDK's NavigationService (mapbox-android-navigation 0.26 as the
 * app forked it; not served): the foreground service that navigation binds to. notificationState holds the
 * notification's state (routeReceived: a route was received while the service ran); the binder hands out the
 * service. The route engine itself is the app's (see the app's navigation view model). */
package com.mapbox.services.android.navigation.v5.navigation;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class NavigationService extends Service {

    public static final class State {
        public boolean routeReceived;
    }

    public final class LocalBinder extends Binder {
        public NavigationService getService() {
            return NavigationService.this;
        }
    }

    public final State notificationState = new State();
    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
