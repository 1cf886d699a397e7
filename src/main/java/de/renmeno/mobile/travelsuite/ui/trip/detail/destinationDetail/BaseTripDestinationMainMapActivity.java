/*
 * Wires Hilt injection into the main map activity for a trip destination. As in the other base
 * activities, a lock-guarded ActivityComponentManager is created on first use, and the view model
 * factory is wrapped so Hilt view models come from this activity's component. inject() runs once
 * and fills TripDestinationMainMapActivity fields, mostly from the singleton component. The
 * constructor forwards its function to AbstractMapPoisSearchableActivity and registers the
 * ManageSubscriptionsInjector with kind 8 before the context becomes available.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.AbstractMapPoisSearchableActivity;
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsInjector;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseTripDestinationMainMapActivity extends AbstractMapPoisSearchableActivity<de.renmeno.mobile.travelsuite.databinding.ActivityTripDestinationMainMapBinding> implements GeneratedComponentManager<Object> {

    /**
     * Volatile, because the fast path in componentManager() reads it without holding the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Makes inject() idempotent: the first call sets every field, and later calls leave them
     * untouched.
     */
    private boolean injected = false;

    public BaseTripDestinationMainMapActivity(Function1 function) {
        super(function);
        addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 8));
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating a manager.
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

    /**
     * Overridable hook that componentManager() invokes at most once.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before the bindings are read, so an exception partway through leaves some fields
            // unset and blocks any retry.
            injected = true;
            TripDestinationMainMapEntryPoint entryPoint = (TripDestinationMainMapEntryPoint) generatedComponent();
            // Throws ClassCastException if this base is extended by anything other than
            // TripDestinationMainMapActivity.
            TripDestinationMainMapActivity activity = (TripDestinationMainMapActivity) this;
            // The generated component implements the entry point and supplies the bindings directly
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) entryPoint;
            activity.screenTracker = (app.activity.ActivityHolder) activityComponent.tripSupportProvider.get();
            // Comes from a factory method on the activity component, not from a provider field.
            activity.permissionsManager = activityComponent.createLocationProvider();
            SingletonComponentImpl appComponent = activityComponent.appComponent;
            activity.locationSetting = (location.ActivityResultHandler) appComponent.locationSettingProvider.get();
            activity.orientationEventListenerFactory = (app.base.OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
            activity.locationManager = (location.LocationStateManager) appComponent.locationManagerProvider.get();
            activity.loginViewModel = activityComponent.createDataBridge();
            activity.loginLauncher = appComponent.loginLauncher();
            activity.userDataManager = (de.renmeno.mobile.travelsuite.data.user.UserDataManager) appComponent.userDataManagerProvider.get();
            activity.couchbaseDatabaseManager = (de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
            // An activity-level provider, read by the name it has on the component.
            activity.locationPermissionManager = (location.LocationPermissionHelper) activityComponent.searchProvider.get();
            // The coachmark and condition managers are specific to this activity and come from the
            // singleton component.
            activity.coachmarkManager = (de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager) appComponent.coachmarkManagerProvider.get();
            activity.conditionManager = (de.renmeno.mobile.travelsuite.data.condition.ConditionManager) appComponent.conditionManagerProvider.get();
        }
    }
}
