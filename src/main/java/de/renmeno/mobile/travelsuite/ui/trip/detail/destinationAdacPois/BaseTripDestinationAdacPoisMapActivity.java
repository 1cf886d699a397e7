/*
 * Wires Hilt injection into the ADAC points-of-interest map activity for a trip destination. It
 * follows the same pattern as the other base activities: a lazily built, lock-guarded
 * ActivityComponentManager and a wrapped view model factory. inject() fills
 * TripDestinationAdacPoisMapActivity fields from the activity component and its singleton
 * component. The constructor takes no arguments and registers the ManageSubscriptionsInjector with
 * kind 7.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.AbstractPoiListMapActivity;
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsInjector;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseTripDestinationAdacPoisMapActivity extends AbstractPoiListMapActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, because componentManager() reads it before taking the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Prevents a second inject() from overwriting fields that were already set.
     */
    private boolean injected = false;

    public BaseTripDestinationAdacPoisMapActivity() {
        // Registered at construction so the listener exists before the context becomes available.
        addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 7));
    }

    /**
     * Built on first use only; the second null check inside the lock keeps two racing threads from
     * each creating a manager.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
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
        // Hilt view models in this activity resolve through its component, with the super factory
        // as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            TripDestinationAdacPoisMapEntryPoint entryPoint = (TripDestinationAdacPoisMapEntryPoint) generatedComponent();
            // Fails with ClassCastException unless this instance is a
            // TripDestinationAdacPoisMapActivity.
            TripDestinationAdacPoisMapActivity activity = (TripDestinationAdacPoisMapActivity) this;
            // The generated component implements the entry point and supplies the bindings directly
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) entryPoint;
            activity.screenTracker = (app.activity.ActivityHolder) activityComponent.tripSupportProvider.get();
            activity.permissionsManager = activityComponent.createLocationProvider();
            // From here on, most bindings are application-level and read through the singleton
            // component.
            SingletonComponentImpl appComponent = activityComponent.appComponent;
            activity.locationSetting = (location.ActivityResultHandler) appComponent.locationSettingProvider.get();
            activity.orientationEventListenerFactory = (app.base.OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
            activity.locationManager = (location.LocationStateManager) appComponent.locationManagerProvider.get();
            activity.loginViewModel = activityComponent.createDataBridge();
            activity.loginLauncher = appComponent.loginLauncher();
            activity.userDataManager = (de.renmeno.mobile.travelsuite.data.user.UserDataManager) appComponent.userDataManagerProvider.get();
            activity.couchbaseDatabaseManager = (de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
            // Unlike the other fields, these last two come from activity-level providers, whose
            // names are used as they stand.
            activity.locationPermissionManager = (location.LocationPermissionHelper) activityComponent.searchProvider.get();
            activity.deeplinkManager = (de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager) activityComponent.weatherProvider.get();
        }
    }
}
