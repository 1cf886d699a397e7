/*
 * Performs Hilt field injection for the edit-custom-POI activity through an
 * ActivityComponentManager. The constructor registers a context-available listener.
 * componentManager builds the manager lazily, at most once, and inject casts its generated
 * component to reach the activity and app components. On its first call only, inject fills the
 * activity's tracker, permission, location, orientation, login, user-data and database fields.
 * getDefaultViewModelProviderFactory wraps the base factory so that Hilt can supply view models.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;

import listeners.ContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.activity.ActivityHolder;

import app.base.OrientationEventListenerFactory;

public abstract class HiltEditCustomPoiActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the double-checked locking in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Set before any field is assigned, so a repeated inject call returns at once.
     */
    private boolean injected;

    public HiltEditCustomPoiActivity(Function1 inflate) {
        super(inflate);
        componentManagerLock = new Object();
        injected = false;

        addOnContextAvailableListener(new ContextAvailableListener(this, 17));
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
        // Hilt's wrapper serves the view models it knows about and falls back to the base factory
        // for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            EditCustomPoiInjector injector = (EditCustomPoiInjector) this.generatedComponent();
            // The cast fails for any other subclass, even though the class is generic in VB.
            EditCustomPoiActivity activity = (EditCustomPoiActivity) this;
            // The generated component is the activity component implementation. Per-activity
            // bindings come from it, and app-wide ones come from its appComponent.
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) injector;
            activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
            activity.permissionsManager = activityComponent.permissionsManager();
            AppComponentBase appComponent = activityComponent.appComponent;
            activity.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
            activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
            activity.locationManager = (LocationStateManager) appComponent.locationManagerProvider.get();
            activity.loginViewModel = activityComponent.loginViewModel();
            activity.loginLauncher = appComponent.loginLauncher();
            activity.userDataManager = (UserDataManager) appComponent.userDataManagerProvider.get();
            activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
        }
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
