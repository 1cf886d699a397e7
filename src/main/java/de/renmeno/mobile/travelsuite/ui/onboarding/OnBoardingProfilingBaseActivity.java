/*
 * Wires dependencies into the onboarding profiling-tour activity: componentManager() creates one
 * ActivityComponentManager per instance when first needed, and inject() copies nine objects from
 * its component into OnBoardingProfilingTourActivity fields, only on its first call.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import listeners.ContextAvailableListener;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import app.activity.ActivityHolder;

/**
 * Only an OnBoardingProfilingTourActivity instance survives the casts in inject().
 */
public abstract class OnBoardingProfilingBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so threads that skip the lock still see a completely built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Adding the listener during construction means it is registered before ComponentActivity
     * signals that a context exists.
     */
    public OnBoardingProfilingBaseActivity(Function1 function1) {
        super(function1);
        addOnContextAvailableListener(new ContextAvailableListener(this, 15));
    }

    /**
     * The first null test avoids the lock after creation; the second, under the lock, lets just
     * one racing thread build the manager while the other returns it.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null)
                    this.componentManager = createComponentManager();
            }
        }
        return this.componentManager;
    }

    /**
     * Subclasses can override it to change the manager that componentManager() caches.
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

    /**
     * Because the flag is raised first, a cast failure below leaves later calls returning early
     * with no fields set.
     */
    public void inject() {
        if (this.injected)
            return;
        this.injected = true;
        OnBoardingProfilingTourInjector injector = (OnBoardingProfilingTourInjector) generatedComponent();
        // The component must be an OnBoardingProfilingTourInjector and an ActivityComponentImpl;
        // values come from it and its appComponent, each provider result cast to the field's type.
        ActivityComponentImpl component = (ActivityComponentImpl) injector;
        ((OnBoardingProfilingTourActivity) this).screenTracker = (ActivityHolder) component.tripSupportProvider.get();
        ((OnBoardingProfilingTourActivity) this).permissionsManager = component.createLocationProvider();
        ((OnBoardingProfilingTourActivity) this).locationSetting = (ActivityResultHandler) component.appComponent.settingsProvider.get();
        ((OnBoardingProfilingTourActivity) this).orientationEventListenerFactory = (OrientationEventListenerFactory) component.appComponent.appPreferencesProvider.get();
        ((OnBoardingProfilingTourActivity) this).locationManager = (LocationStateManager) component.appComponent.cacheProvider.get();
        ((OnBoardingProfilingTourActivity) this).loginViewModel = component.createDataBridge();
        ((OnBoardingProfilingTourActivity) this).loginLauncher = component.appComponent.createAuthManager();
        ((OnBoardingProfilingTourActivity) this).userDataManager = (UserDataManager) component.appComponent.accountProvider.get();
        ((OnBoardingProfilingTourActivity) this).couchbaseDatabaseManager = (CouchbaseDatabaseManager) component.appComponent.notificationProvider.get();
    }
}
