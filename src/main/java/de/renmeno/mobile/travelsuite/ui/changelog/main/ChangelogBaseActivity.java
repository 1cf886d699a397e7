/*
 * Gives ChangelogActivity its Hilt injection. A component manager is created lazily under a lock,
 * and generatedComponent() returns its component. On the first call, inject() copies dependencies
 * from the activity component and its parent app component into the activity. The view model
 * factory is wrapped so Hilt view models resolve through the same component, and because inject()
 * casts this to ChangelogActivity, only that class can extend this one.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import listeners.ContextAvailableListener;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import app.activity.ActivityHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ChangelogBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {

    // region Fields
    private volatile ActivityComponentManager componentManager;
    /**
     * Monitor for the first creation of componentManager; after that, the volatile read alone is
     * enough.
     */
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    // endregion

    // region Constructors
    public ChangelogBaseActivity(Function1 inflate) {
        super(inflate);

        // Added during construction so the listener is registered before the activity obtains its
        // context.
        addOnContextAvailableListener(new ContextAvailableListener(this, 4));
    }
    // endregion

    // region Methods
    public final ActivityComponentManager componentManager() {
        // Double-checked: threads that both see null take turns on the lock, and the second check
        // lets only the first one create the manager, so every caller gets the same instance.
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
     * Creates a new component manager for this Activity. Override to provide a custom
     {@link ActivityComponentManager}.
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
        // Passes the superclass factory to Hilt's wrapper, which falls back to it for view models
        // that Hilt does not build.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the dependencies of this Activity on the first call only.
     */
    public void inject() {
        if (!injected) {
            // Set before the work so repeated calls, including reentrant ones, skip injection.
            injected = true;
            ChangelogComponent component = (ChangelogComponent) generatedComponent();
            ChangelogActivity activity = (ChangelogActivity) this;
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) component;
            activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
            activity.permissionsManager = activityComponent.permissionsManager();
            // App-wide providers come from the app component held by the activity component, while
            // the screen tracker, permissions manager and login view model come from the activity
            // component itself.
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
    // endregion
}
