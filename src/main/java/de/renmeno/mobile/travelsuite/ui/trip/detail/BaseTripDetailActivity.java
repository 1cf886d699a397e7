/*
 * Wires Hilt dependency injection into the trip detail activity. A lazily created
 * ActivityComponentManager supplies the component, and inject() copies app-wide and activity-level
 * bindings from it into fields of TripDetailActivity. The constructor registers a
 * ManageSubscriptionsInjector with kind 6 as a context-available listener, and the default view
 * model factory is wrapped so view models resolve through the same component. The injected flag
 * makes any call to inject() after the first do nothing.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsInjector;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import de.renmeno.mobile.travelsuite.data.trips.TripsManager;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.activity.ActivityHolder;
import app.base.OrientationEventListenerFactory;

public abstract class BaseTripDetailActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a thread reading it outside the lock in componentManager() sees a fully
     * constructed manager, which double-checked locking depends on.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * A private lock object, so that outside code synchronizing on the activity cannot block
     * manager creation.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Not volatile, so it only guards against repeated calls on the same thread.
     */
    private boolean injected = false;

    /**
     * The function goes to the base activity unchanged; the listener is registered here so it is
     * in place before the context becomes available.
     */
    public BaseTripDetailActivity(Function1 function) {
        super(function);
        addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 6));
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the manager exists, and the
     * inner check stops a second thread that waited on the lock from creating another manager.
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
     * Overridable hook; componentManager() calls it at most once per activity.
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
        // Wraps the platform factory so Hilt view models are created from this activity's
        // component, with the super factory kept as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Setting the flag before any binding is read means a failure partway through will not be
        // retried on a later call.
        if (!injected) {
            injected = true;
            TripDetailEntryPoint entryPoint = (TripDetailEntryPoint) generatedComponent();
            // Throws ClassCastException if a subclass other than TripDetailActivity extends this
            // base.
            TripDetailActivity activity = (TripDetailActivity) this;
            // The generated component implements the entry point and supplies the bindings directly
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) entryPoint;
            activity.screenTracker = (ActivityHolder) activityComponent.tripSupportProvider.get();
            // Comes from a factory method on the activity component, unlike the neighbouring
            // fields, which read provider fields.
            activity.permissionsManager = activityComponent.createLocationProvider();
            // The remaining bindings, apart from loginViewModel, come from the singleton-level
            // component that the activity component holds.
            SingletonComponentImpl appComponent = activityComponent.appComponent;
            activity.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
            activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
            activity.locationManager = (LocationStateManager) appComponent.locationManagerProvider.get();
            activity.loginViewModel = activityComponent.createDataBridge();
            activity.loginLauncher = appComponent.loginLauncher();
            activity.userDataManager = (UserDataManager) appComponent.userDataManagerProvider.get();
            activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
            activity.offlineMapManager = (OfflineMapManager) appComponent.offlineMapManagerProvider.get();
            // The provider name is used exactly as the singleton component declares it.
            activity.tripsManager = (TripsManager) appComponent.getTripsManagerProvider.get();
        }
    }
}
