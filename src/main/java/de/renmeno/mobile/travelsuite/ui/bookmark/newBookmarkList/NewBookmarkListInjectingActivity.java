/*
 * Supplies dependency injection for NewBookmarkListActivity through Hilt's activity component
 * manager. The manager is created lazily and only once, and generatedComponent() hands out its
 * component. On the first call, inject() reads that component and its app-level parent to fill the
 * activity's fields. The view model factory is wrapped so Hilt view models resolve through the
 * same component. Because inject() casts this to NewBookmarkListActivity, this class works only as
 * that activity's superclass.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.condition.ConditionManager;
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

public abstract class NewBookmarkListInjectingActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {

    // region Fields
    private volatile ActivityComponentManager componentManager;
    /**
     * Guards the one-time creation of componentManager; because the field is volatile, readers
     * skip the lock once it is set.
     */
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    // endregion

    // region Constructors
    public NewBookmarkListInjectingActivity(Function1 inflate) {
        super(inflate);

        // Registered in the constructor so the listener is in place before the activity receives a
        // context; it fires when that context becomes available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 3));
    }
    // endregion

    // region Methods
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the monitor once the manager exists,
        // and the second check inside the lock stops two threads that both saw null from each
        // creating a manager.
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
        // Wraps the superclass factory so view models built by Hilt come from this activity's
        // component, while other view models go to the wrapped factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the dependencies of this Activity on the first call only.
     */
    public void inject() {
        if (!injected) {
            // Set before the work so a repeat or reentrant call returns at once;
            // generatedComponent() creates the component manager if it does not exist yet.
            injected = true;
            NewBookmarkListActivityComponent component = (NewBookmarkListActivityComponent) generatedComponent();
            NewBookmarkListActivity activity = (NewBookmarkListActivity) this;
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) component;
            activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
            activity.permissionsManager = activityComponent.permissionsManager();
            // App-wide providers live on the parent app component reached through the activity
            // component; the screen tracker, permissions manager and login view model come from
            // activityComponent itself.
            AppComponentBase appComponent = activityComponent.appComponent;
            activity.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
            activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
            activity.locationManager = (LocationStateManager) appComponent.locationManagerProvider.get();
            activity.loginViewModel = activityComponent.loginViewModel();
            activity.loginLauncher = appComponent.loginLauncher();
            activity.userDataManager = (UserDataManager) appComponent.userDataManagerProvider.get();
            activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
            activity.conditionManager = (ConditionManager) appComponent.conditionManagerProvider.get();
        }
    }
    // endregion
}
