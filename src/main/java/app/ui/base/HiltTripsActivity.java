/*
 * Base activity that builds its dependency component on first use and fills the loading screen's
 * fields from it once. The constructor registers a context-available listener that calls inject.
 * inject reads generatedComponent, which goes through componentManager, and that method creates
 * the ActivityComponentManager under a lock the first time. Injection pulls each dependency from
 * providers on the activity component or its app component and assigns it to a
 * FullscreenLoadingActivity field. The default ViewModel factory is routed through
 * DefaultViewModelFactories.
 */
package app.ui.base;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.activity.ActivityHolder;
import app.base.OrientationEventListenerFactory;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.ui.loading.FullscreenLoadingActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;
import di.FunctionWrapper;

/**
 * Hilt base activity that lazily creates its component manager and injects the loading activity's dependencies.
 */
public abstract class HiltTripsActivity<VB extends ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {


    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager published by
     * another thread.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Guards the one-time creation of componentManager.
     */
    private final Object componentManagerLock = new Object();
    private boolean injected;

    public HiltTripsActivity(Function1<? super LayoutInflater, ? extends VB> function1) {
        super(function1);
        this.injected = false;
        // Injection runs from the context-available callback, not here in the constructor; the
        // injected flag makes any later call a no-op.
        addOnContextAvailableListener(context -> inject());
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the manager exists, and the
     * inner check stops two threads from both creating one.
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
     * Called at most once, by componentManager. It is not final, so a subclass can supply a
     * different manager.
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
        // Hands the superclass factory to DefaultViewModelFactories, whose returned factory is the
        // one used for this activity's ViewModels.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Assumes this instance is a FullscreenLoadingActivity and the component is an
     * ActivityComponentImpl; any other type makes the casts throw ClassCastException.
     */
    public void inject() {
        if (!this.injected) {
            // The flag is set before any field is assigned, so a nested call during injection does
            // not start a second pass.
            this.injected = true;
            FunctionWrapper wrapper = (FunctionWrapper) generatedComponent();
            {
                FullscreenLoadingActivity loadingActivity = (FullscreenLoadingActivity) this;
                ActivityComponentImpl component = (ActivityComponentImpl) wrapper;
                // Activity-scoped values come from the component itself and app-wide ones from its
                // appComponent; each provider's get() is cast to the field's type.
                loadingActivity.screenTracker = (ActivityHolder) component.tripSupportProvider.get();
                loadingActivity.permissionsManager = component.createLocationProvider();
                SingletonComponentImpl appComponent = component.appComponent;
                loadingActivity.locationSetting = (ActivityResultHandler) appComponent.settingsProvider.get();
                loadingActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.appPreferencesProvider.get();
                loadingActivity.locationManager = (LocationStateManager) appComponent.cacheProvider.get();
                loadingActivity.loginViewModel = component.createDataBridge();
                loadingActivity.loginLauncher = appComponent.createAuthManager();
                loadingActivity.userDataManager = (UserDataManager) appComponent.accountProvider.get();
                loadingActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.notificationProvider.get();
            }
        }
    }
}
