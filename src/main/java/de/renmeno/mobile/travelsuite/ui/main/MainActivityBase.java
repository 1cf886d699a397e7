/*
 * Gives the main activity its Hilt dependency wiring. The activity component manager is created
 * lazily and shared by generatedComponent() and inject(). When inject() runs, it copies objects
 * from activity-level and app-level providers into fields of the concrete MainActivity, at most
 * once per instance. The view model factory is swapped for one that can reach the same component.
 */
package de.renmeno.mobile.travelsuite.ui.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager;
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager;
import de.renmeno.mobile.travelsuite.data.enterpriseUpdate.EnterpriseUpdateManager;
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripUpdateDialogManager;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager;

import consent.ConsentManager;

import listeners.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import app.activity.ActivityHolder;

public abstract class MainActivityBase<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Written once under componentManagerLock; volatile so a thread reading it outside the lock
     * sees a fully built manager, not a partly initialized one.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes a repeated inject() a no-op; it is read and written without the lock.
     */
    private boolean injected = false;

    /**
     * The constructor only hands function1 to the base class and registers the listener; this
     * class does not call inject() from here.
     */
    public MainActivityBase(Function1 function1) {
        super(function1);
        // Registers a listener that runs once a context is available
        addOnContextAvailableListener(new ContextAvailableListener(this, 10));
    }

    /**
     * Double-checked locking: the unlocked first check keeps the common path cheap, and the second
     * check inside the lock stops two threads that both saw null from creating two managers.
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
     * Overridable hook, reached only from componentManager() while the field is still null, so
     * normally once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory with Hilt's activity factory so view models requested
        // through ViewModelProvider can come from this activity's component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Setting injected before any lookup means a repeated or re-entrant call returns early. This
     * must be a MainActivity and the component an ActivityComponentImpl, or the casts throw
     * ClassCastException.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        MainActivityComponent mainActivityComponent = (MainActivityComponent) generatedComponent();
        MainActivity mainActivity = (MainActivity) this;
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) mainActivityComponent;
        mainActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
        mainActivity.permissionsManager = activityComponentImpl.createLocationProvider();
        // Providers that the activity component does not own are read from the app-level component
        // it holds.
        SingletonComponentImpl appComponentImpl2 = activityComponentImpl.appComponent;
        mainActivity.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
        mainActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponentImpl2.appPreferencesProvider.get();
        mainActivity.locationManager = (LocationStateManager) appComponentImpl2.cacheProvider.get();
        mainActivity.loginViewModel = activityComponentImpl.createDataBridge();
        mainActivity.loginLauncher = appComponentImpl2.createAuthManager();
        mainActivity.userDataManager = (UserDataManager) appComponentImpl2.accountProvider.get();
        mainActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponentImpl2.notificationProvider.get();
        mainActivity.enterpriseUpdateManager = (EnterpriseUpdateManager) appComponentImpl2.glideFactory.get();
        mainActivity.deeplinkManager = (DeeplinkManager) activityComponentImpl.weatherProvider.get();
        mainActivity.coachmarkManager = (CoachmarkManager) appComponentImpl2.tripRepositoryProvider.get();
        mainActivity.conditionManager = (ConditionManager) appComponentImpl2.loginStateProvider.get();
        mainActivity.ratingHintManager = (RatingHintManager) appComponentImpl2.tripCacheProvider.get();
        mainActivity.offlineTripRepository = (OfflineTripRepository) appComponentImpl2.tripSummaryProvider.get();
        mainActivity.offlineTripUpdateDialogManager = (OfflineTripUpdateDialogManager) appComponentImpl2.subscriptionStateProvider.get();
        mainActivity.consentManager = (ConsentManager) appComponentImpl2.tripImportProvider.get();
    }
}
