/*
 * Wires the trip-edit screen into Hilt dependency injection. componentManager() creates one
 * ActivityComponentManager on first use, and generatedComponent() returns that manager's
 * component. inject() reads the component's providers once and fills the fields of
 * EditTripActivity. The constructor registers a listener for when the activity's context becomes
 * available. The default view model factory is routed through Hilt, so view models are built from
 * the same graph.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.condition.ConditionManager;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsInjector;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.activity.ActivityHolder;
import app.base.OrientationEventListenerFactory;

public abstract class EditTripBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager written inside the lock is seen fully built by threads that read
     * it without taking the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures inject() assigns the fields at most once for each instance.
     */
    private boolean injected = false;

    public EditTripBaseActivity(Function1 function1) {
        super(function1);
        // The listener runs when the activity's context becomes available.
        addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 9));
    }

    /**
     * Double-checked locking: once the manager exists, the outer null check skips the lock; the
     * inner check stops two threads that both saw null from each creating a manager.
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

    /**
     * Overridable factory for the manager; componentManager() calls it at most once per instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands Hilt the platform's default factory, and this activity's view models are created
        // through the factory Hilt returns.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Later calls do nothing because the flag is set before any field is assigned; if a provider
     * throws, the remaining fields stay unset and are not retried.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // Both casts need the generated component to be an ActivityComponentImpl that also
            // implements EditTripEntryPoint; otherwise they throw ClassCastException.
            EditTripEntryPoint editTripEntryPoint = (EditTripEntryPoint) generatedComponent();
            // Casting this means inject() succeeds only when the runtime instance is an
            // EditTripActivity.
            EditTripActivity editTripActivity = (EditTripActivity) this;
            ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) editTripEntryPoint;
            // The first two values come from the activity-level component and the rest from the
            // app-level component it holds.
            editTripActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            editTripActivity.permissionsManager = activityComponentImpl.createLocationProvider();
            AppComponentBase appComponent = activityComponentImpl.appComponent;
            editTripActivity.locationSetting = (ActivityResultHandler) appComponent.settingsProvider.get();
            editTripActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.appPreferencesProvider.get();
            editTripActivity.locationManager = (LocationStateManager) appComponent.cacheProvider.get();
            editTripActivity.loginViewModel = activityComponentImpl.createDataBridge();
            editTripActivity.loginLauncher = appComponent.createAuthManager();
            editTripActivity.userDataManager = (UserDataManager) appComponent.accountProvider.get();
            editTripActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.notificationProvider.get();
            // Of the base activities shown, only this one also assigns conditionManager.
            editTripActivity.conditionManager = (ConditionManager) appComponent.loginStateProvider.get();
        }
    }
}
