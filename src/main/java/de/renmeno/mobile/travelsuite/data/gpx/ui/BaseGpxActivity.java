/*
 * Base activity for GPX screens that lazily builds a Hilt activity component manager and exposes
 * its generated component. inject draws on that component to fill the dependencies of a
 * GpxNavigationActivity from the activity and singleton components, guarded by a flag so repeated
 * calls do nothing.
 */
package de.renmeno.mobile.travelsuite.data.gpx.ui;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.navigationcomponent.NavigationConfig;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

import listeners.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function1;

import location.LocationStateManager;
import location.ActivityResultHandler;

import app.setup.CoreProvidersModule;

import app.activity.ActivityHolder;

import app.base.OrientationEventListenerFactory;

import app.security.AppUtils;

import dagger.hilt.internal.GeneratedComponentManager;

import app.config.storage.ConfigStore;

public abstract class BaseGpxActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager written under the lock by one thread is seen fully built by threads
     * reading it outside the lock.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * A private lock, so outside code that synchronizes on the activity cannot block creation of
     * the manager.
     */
    private final Object componentManagerLock;
    /**
     * Set before any field is assigned, so a second call to inject returns without reassigning
     * anything.
     */
    private boolean injected;

    public BaseGpxActivity(Function1 function1) {
        super(function1);
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked: the first null test skips the lock once the manager exists. The second
        // test, inside the lock, stops two threads that both saw null from each building a
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory so view models can receive
        // injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // These casts require this activity to be a GpxNavigationActivity and its generated
            // component to be an ActivityComponentImpl; any other type throws ClassCastException.
            GpxUiMarker injector = (GpxUiMarker) generatedComponent();
            GpxNavigationActivity activity = (GpxNavigationActivity) this;
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) injector;
            activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
            activity.permissionsManager = activityComponent.permissionsManager();
            SingletonComponentImpl appComponent = activityComponent.appComponent;
            activity.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
            activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
            activity.locationManager = (LocationStateManager) appComponent.locationManagerProvider.get();
            activity.loginViewModel = activityComponent.loginViewModel();
            activity.loginLauncher = appComponent.loginLauncher();
            activity.userDataManager = (UserDataManager) appComponent.userDataManagerProvider.get();
            activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
            // The navigation config is built from the application and config store taken from the
            // singleton component's modules, then checked for null before it is stored.
            Application application = CoreProvidersModule.provideApplication(appComponent.contextModule);
            ConfigStore configStore = CoreProvidersModule.provideConfigManager(appComponent.contextProvider);
            NavigationConfig navigation = appComponent.getNavigationModule().provideNavigation(application, configStore);
            AppUtils.checkNotNull(navigation);
            activity.navigation = navigation;
        }
    }
}
