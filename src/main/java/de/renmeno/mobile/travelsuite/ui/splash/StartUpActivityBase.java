/*
 * Gives the start-up activity its Hilt dependency injection. The constructor registers a
 * context-available hook that calls inject(). inject() gets the activity component through a
 * lazily created ActivityComponentManager and copies activity-level and application-level objects
 * into fields of StartUpActivity. Subclasses supply the view-binding inflater, which is passed on
 * to TripsAppBaseActivity. The injected flag keeps the field assignment to one run per instance.
 */
package de.renmeno.mobile.travelsuite.ui.splash;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.deprecation.DeprecationManager;
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;


import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import app.activity.ActivityHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class StartUpActivityBase<VB extends ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {
    /**
     * Created on first use by componentManager(). It is volatile so that a thread which sees it
     * non-null also sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public StartUpActivityBase(Function1<? super LayoutInflater, ? extends VB> function1) {
        super(function1);
        // The androidx activity dispatches context availability at the start of its onCreate, so
        // the fields are set before later onCreate code reads them.
        addOnContextAvailableListener(context -> inject());
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once a manager exists, and the
        // second check inside the lock stops two racing threads from each creating one.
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
     * Overridable hook; componentManager() calls it only while no manager is cached, and then
     * keeps the result.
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
        // Wraps the default factory in Hilt's activity factory so that view models obtained
        // through this activity can receive injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Later calls return here, so fields set by the first run are not replaced by a second
        // lookup.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Both casts assume the object from generatedComponent() is an ActivityComponentImpl that
        // also implements StartUpComponent; any other type throws ClassCastException.
        StartUpComponent startUpComponent = (StartUpComponent) generatedComponent();
        // This base works only for StartUpActivity; any other subclass fails this cast.
        StartUpActivity startUpActivity = (StartUpActivity) this;
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) startUpComponent;
        startUpActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
        startUpActivity.permissionsManager = activityComponentImpl.createLocationProvider();
        // The remaining fields come from the application-level component reached through the
        // activity component, except loginViewModel, which the activity component creates.
        SingletonComponentImpl appComponentImpl2 = activityComponentImpl.appComponent;
        startUpActivity.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
        startUpActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponentImpl2.appPreferencesProvider.get();
        startUpActivity.locationManager = (LocationStateManager) appComponentImpl2.cacheProvider.get();
        startUpActivity.loginViewModel = activityComponentImpl.createDataBridge();
        startUpActivity.loginLauncher = appComponentImpl2.createAuthManager();
        startUpActivity.userDataManager = (UserDataManager) appComponentImpl2.accountProvider.get();
        startUpActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponentImpl2.notificationProvider.get();
        startUpActivity.legalDocumentManager = (LegalDocumentManager) appComponentImpl2.subscriptionRenewProvider.get();
        startUpActivity.deprecationManager = (DeprecationManager) appComponentImpl2.ticketReactivationProvider.get();
    }
}
