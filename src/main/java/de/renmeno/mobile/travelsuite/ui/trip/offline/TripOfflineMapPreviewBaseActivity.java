/*
 * Wires the offline map preview screen into Hilt dependency injection. Its binding type is fixed
 * to ActivityTripOfflineMapPreviewBinding. componentManager() creates one ActivityComponentManager
 * on first use, and generatedComponent() returns its component. inject() fills the fields of
 * TripOfflineMapPreviewActivity once, including an OfflineMapManager. A context-available listener
 * is registered at construction. The view model factory is wrapped by Hilt.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager;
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

/**
 * Unlike the other base activities shown, this one takes no type parameter; subclasses always get
 * the offline map preview binding.
 */
public abstract class TripOfflineMapPreviewBaseActivity extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityTripOfflineMapPreviewBinding> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that readers skipping the lock never see a partly published manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject() run its assignments only on the first call.
     */
    private boolean injected = false;

    /**
     * The inflater function, which maps a LayoutInflater to the preview binding, is passed
     * unchanged to TripsAppBaseActivity.
     */
    public TripOfflineMapPreviewBaseActivity(Function1<android.view.LayoutInflater, de.renmeno.mobile.travelsuite.databinding.ActivityTripOfflineMapPreviewBinding> function1) {
        super(function1);
        // The activity runs this listener once its context becomes available.
        addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 12));
    }

    /**
     * The first null check avoids locking on later calls; the second, taken under the lock, keeps
     * racing first calls from building two managers.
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
     * Invoked at most once per instance, from componentManager(); a subclass can override it to
     * supply a different manager.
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
        // Hilt wraps the platform default factory, and the result is the factory this activity
        // uses for its view models.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Because the flag is set before any field, a provider that throws leaves the later fields
     * unset, and a repeat call will not fill them.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException unless the component is an ActivityComponentImpl that
            // implements TripOfflineMapEntryPoint.
            TripOfflineMapEntryPoint tripOfflineMapEntryPoint = (TripOfflineMapEntryPoint) generatedComponent();
            // Only a TripOfflineMapPreviewActivity instance passes this cast.
            TripOfflineMapPreviewActivity tripOfflineMapPreviewActivity = (TripOfflineMapPreviewActivity) this;
            ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) tripOfflineMapEntryPoint;
            // The activity-level component supplies the first two values; the app-level component
            // supplies the rest.
            tripOfflineMapPreviewActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            tripOfflineMapPreviewActivity.permissionsManager = activityComponentImpl.createLocationProvider();
            AppComponentBase appComponent = activityComponentImpl.appComponent;
            tripOfflineMapPreviewActivity.locationSetting = (ActivityResultHandler) appComponent.settingsProvider.get();
            tripOfflineMapPreviewActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.appPreferencesProvider.get();
            tripOfflineMapPreviewActivity.locationManager = (LocationStateManager) appComponent.cacheProvider.get();
            tripOfflineMapPreviewActivity.loginViewModel = activityComponentImpl.createDataBridge();
            tripOfflineMapPreviewActivity.loginLauncher = appComponent.createAuthManager();
            tripOfflineMapPreviewActivity.userDataManager = (UserDataManager) appComponent.accountProvider.get();
            tripOfflineMapPreviewActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.notificationProvider.get();
            // This is the only base shown that assigns offlineMapManager, taken from the app-level
            // component's offlineMapManagerProvider.
            tripOfflineMapPreviewActivity.offlineMapManager = (OfflineMapManager) appComponent.offlineMapManagerProvider.get();
        }
    }
}
