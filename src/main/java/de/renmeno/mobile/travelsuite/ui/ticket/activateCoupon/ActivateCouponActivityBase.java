/*
 * Supplies Hilt dependency injection for ActivateCouponActivity, bound to the
 * ActivityActivateCouponBinding view binding. componentManager() lazily builds an
 * ActivityComponentManager, and generatedComponent() asks it for the activity component. inject()
 * copies objects from that component and from its application component into the activity's
 * fields. The constructor registers a ContextAvailableListener for this activity, and the injected
 * flag makes inject() a one-time step per instance.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

import listeners.ContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ActivateCouponActivityBase extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityActivateCouponBinding> implements GeneratedComponentManager<Object> {
    /**
     * Set once by componentManager(); volatile so that a non-null value read without the lock
     * refers to a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public ActivateCouponActivityBase(Function1 function1) {
        super(function1);
        // The listener is registered in the constructor so it is already in place when androidx
        // dispatches context availability during onCreate.
        addOnContextAvailableListener(new ContextAvailableListener(this, 27));
    }

    public final ActivityComponentManager componentManager() {
        // The outer check avoids locking after creation, and the inner check under the lock
        // prevents two threads from both creating a manager.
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
     * Overridable hook that componentManager() calls only while nothing is cached yet.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's activity factory so that view models created for
        // this activity can take injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // A repeat call returns here and leaves fields from the first run in place.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Assumes the component is an ActivityComponentImpl that implements
        // ActivateCouponComponent and that this is an ActivateCouponActivity; otherwise a
        // ClassCastException is thrown.
        ActivateCouponComponent activateCouponComponent = (ActivateCouponComponent) generatedComponent();
        ActivateCouponActivity activateCouponActivity = (ActivateCouponActivity) this;
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) activateCouponComponent;
        activateCouponActivity.screenTracker = (app.activity.ActivityHolder) activityComponentImpl.tripSupportProvider.get();
        activateCouponActivity.permissionsManager = activityComponentImpl.createLocationProvider();
        // From here on the values come from the application-level component held by the activity
        // component, except loginViewModel, which the activity component creates.
        SingletonComponentImpl appComponentImpl2 = activityComponentImpl.appComponent;
        activateCouponActivity.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
        activateCouponActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponentImpl2.appPreferencesProvider.get();
        activateCouponActivity.locationManager = (LocationStateManager) appComponentImpl2.cacheProvider.get();
        activateCouponActivity.loginViewModel = activityComponentImpl.createDataBridge();
        activateCouponActivity.loginLauncher = appComponentImpl2.createAuthManager();
        activateCouponActivity.userDataManager = (UserDataManager) appComponentImpl2.accountProvider.get();
        activateCouponActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponentImpl2.notificationProvider.get();
    }
}
