/*
 * Wires the transportation-edit screen into Hilt dependency injection. componentManager() lazily
 * creates a single ActivityComponentManager, and generatedComponent() returns its component.
 * inject() uses that component to fill the fields of EditTripTransportationActivity, and only on
 * its first call. The constructor registers a listener for when the context becomes available.
 * View model creation goes through a factory that Hilt wraps around the platform default.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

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

public abstract class EditTripTransportationBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a reference published inside the lock is also seen correctly by the
     * unlocked first check in componentManager().
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Stays true after the first inject() call, so repeated calls return at once.
     */
    private boolean injected = false;

    public EditTripTransportationBaseActivity(Function1 function1) {
        super(function1);
        // Registers a listener that the activity runs once its context becomes available.
        addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 10));
    }

    /**
     * The outer null check avoids locking after the manager exists; the inner check under the lock
     * keeps two racing first calls from creating two managers.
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
     * componentManager() calls this at most once per instance, so a subclass override decides
     * which manager is used.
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
        // Hilt receives the platform default factory and returns the factory this activity uses
        // for its view models.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The flag is set before any assignment, so a provider that throws leaves later fields
     * unassigned and a second call will not try again.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // Fails with ClassCastException unless the component is an ActivityComponentImpl
            // implementing EditTripTransportationEntryPoint.
            EditTripTransportationEntryPoint editTripTransportationEntryPoint = (EditTripTransportationEntryPoint) generatedComponent();
            // Only an EditTripTransportationActivity instance gets past this cast.
            EditTripTransportationActivity editTripTransportationActivity = (EditTripTransportationActivity) this;
            ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) editTripTransportationEntryPoint;
            // The first two fields are read from the activity-level component, and the next ones
            // from its appComponent.
            editTripTransportationActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            editTripTransportationActivity.permissionsManager = activityComponentImpl.createLocationProvider();
            AppComponentBase appComponent = activityComponentImpl.appComponent;
            editTripTransportationActivity.locationSetting = (ActivityResultHandler) appComponent.settingsProvider.get();
            editTripTransportationActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.appPreferencesProvider.get();
            editTripTransportationActivity.locationManager = (LocationStateManager) appComponent.cacheProvider.get();
            editTripTransportationActivity.loginViewModel = activityComponentImpl.createDataBridge();
            editTripTransportationActivity.loginLauncher = appComponent.createAuthManager();
            editTripTransportationActivity.userDataManager = (UserDataManager) appComponent.accountProvider.get();
            // The assignments end here; conditionManager is not set by this base.
            editTripTransportationActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.notificationProvider.get();
        }
    }
}
