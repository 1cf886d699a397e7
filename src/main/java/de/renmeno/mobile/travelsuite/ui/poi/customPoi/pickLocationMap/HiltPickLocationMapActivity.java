/*
 * Performs Hilt field injection for the pick-location-map activity through an
 * ActivityComponentManager. The constructor registers a context-available listener.
 * componentManager builds the manager lazily, at most once, and inject casts its generated
 * component to the activity component to reach both activity-level and app-level providers. On its
 * first call only, inject fills the tracker, permission, location, orientation, login, user-data,
 * database and location-permission fields. getDefaultViewModelProviderFactory wraps the base
 * factory so that Hilt can supply view models.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;

import listeners.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;
import location.LocationPermissionHelper;

import app.activity.ActivityHolder;

import app.base.OrientationEventListenerFactory;

public abstract class HiltPickLocationMapActivity extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityPickLocationMapBinding> implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the double-checked locking in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Set before any field is assigned, so a repeated inject call returns at once.
     */
    private boolean injected;

    public HiltPickLocationMapActivity(Function1 inflate) {
        super(inflate);
        componentManagerLock = new Object();
        injected = false;

        addOnContextAvailableListener(new ContextAvailableListener(this, 18));
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's wrapper serves the view models it knows about and falls back to the base factory
        // for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            PickLocationMapInjector injector = (PickLocationMapInjector) this.generatedComponent();
            // The cast fails for any subclass other than PickLocationMapActivity.
            PickLocationMapActivity activity = (PickLocationMapActivity) this;
            // The generated component is the activity component implementation. Per-activity
            // providers and factory methods come from it, and app-wide providers come from its
            // appComponent.
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) injector;
            activity.screenTracker = (ActivityHolder) activityComponent.tripSupportProvider.get();
            activity.permissionsManager = activityComponent.createLocationProvider();
            AppComponentBase appComponent = activityComponent.appComponent;
            activity.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
            activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
            activity.locationManager = (LocationStateManager) appComponent.locationManagerProvider.get();
            activity.loginViewModel = activityComponent.createDataBridge();
            activity.loginLauncher = appComponent.loginLauncher();
            activity.userDataManager = (UserDataManager) appComponent.userDataManagerProvider.get();
            activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
            activity.locationPermissionManager = (LocationPermissionHelper) activityComponent.searchProvider.get();
        }
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating a manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
