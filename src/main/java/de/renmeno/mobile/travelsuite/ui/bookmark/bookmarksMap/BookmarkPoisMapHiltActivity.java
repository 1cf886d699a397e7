/*
 * Hilt base for the bookmark points map activity. It lazily creates one ActivityComponentManager,
 * supplies a Hilt-wrapped view model factory, and fills the dependency fields of
 * BookmarkPoisMapActivity once through inject. Unlike the fragment base, it keeps no context
 * wrapper; instead it registers a context-available listener in its constructor.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap;

import androidx.lifecycle.ViewModelProvider;

import app.base.OrientationEventListenerFactory;
import app.activity.ActivityHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.AbstractPoiListMapActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager;

import listeners.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import location.ActivityResultHandler;
import location.LocationPermissionHelper;
import location.LocationStateManager;

public abstract class BookmarkPoisMapHiltActivity extends AbstractPoiListMapActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile for the double-checked locking in componentManager, so a fully built manager is
     * seen from any thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Makes inject run its body once; later calls leave the fields untouched.
     */
    private boolean injected = false;

    public BookmarkPoisMapHiltActivity() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 2));
    }

    /**
     * The first check keeps later calls lock-free; the second check inside the lock stops two
     * threads from each creating a manager.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory keeps the default factory for view models it does not handle.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // The casts require the concrete activity to be BookmarkPoisMapActivity and the
            // component an ActivityComponentImpl; otherwise a ClassCastException is thrown before
            // any field is set, and since injected is already true, it is not retried.
            BookmarkPoisMapActivity activity = (BookmarkPoisMapActivity) this;
            ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) ((BookmarkPoisMapComponent) generatedComponent());
            // Some fields come from this activity component's providers and factory methods, the
            // rest from the app component it holds.
            activity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            activity.permissionsManager = activityComponentImpl.createLocationProvider();
            activity.locationSetting = (ActivityResultHandler) activityComponentImpl.appComponent.settingsProvider.get();
            activity.orientationEventListenerFactory = (OrientationEventListenerFactory) activityComponentImpl.appComponent.appPreferencesProvider.get();
            activity.locationManager = (LocationStateManager) activityComponentImpl.appComponent.cacheProvider.get();
            activity.loginViewModel = activityComponentImpl.createDataBridge();
            activity.loginLauncher = activityComponentImpl.appComponent.createAuthManager();
            activity.userDataManager = (UserDataManager) activityComponentImpl.appComponent.accountProvider.get();
            activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) activityComponentImpl.appComponent.notificationProvider.get();
            activity.locationPermissionManager = (LocationPermissionHelper) activityComponentImpl.searchProvider.get();
            activity.deeplinkManager = (DeeplinkManager) activityComponentImpl.weatherProvider.get();
        }
    }
}
