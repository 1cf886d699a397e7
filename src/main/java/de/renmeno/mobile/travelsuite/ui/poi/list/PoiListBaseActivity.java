/*
 * Base activity for the POI list screen that connects it to Hilt. It builds its
 * ActivityComponentManager lazily and once, hands out that manager's component, and wraps the
 * default ViewModel factory with Hilt's activity factory. inject() copies dependencies into
 * PoiListActivity's fields, drawing from the activity component and its singleton parent. The
 * first call to generatedComponent() creates the manager, and inject() makes that call. Only a
 * PoiListActivity subclass can be injected, because inject() casts this to that type.
 */
package de.renmeno.mobile.travelsuite.ui.poi.list;

import androidx.lifecycle.ViewModelProvider;

import listeners.ContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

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

public abstract class PoiListBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {

    /**
     * Read outside the lock on the fast path, so it must be volatile for the instance published
     * under the lock to be seen fully.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Once true, inject() returns immediately.
     */
    private boolean injected = false;

    /**
     * The inflater-to-binding function is forwarded unchanged to TripsAppBaseActivity.
     */
    public PoiListBaseActivity(Function1<? super android.view.LayoutInflater, ? extends VB> function) {

        super(function);
        // Registered during construction so it is in place before the context becomes available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 21));
    }


    /**
     * Provides the ComponentManager which is scoped to this activity.
     *
     * @return The ComponentManager for this activity.
     */
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: only the first caller, or the first of several racing callers,
        // creates the manager.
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
     * Creates a new instance of the ComponentManager.
     *
     * @return a new instance of the ComponentManager.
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

        // Lets Hilt build injected ViewModels while other ViewModels keep using the superclass
        // factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the casts, so a thrown ClassCastException leaves it set and
            // injection is not retried.
            injected = true;
            PoiListComponent component = ((PoiListComponent) generatedComponent());
            PoiListActivity activity = (PoiListActivity) this;
            // The component must implement both PoiListComponent and ActivityComponentImpl.
            ActivityComponentImpl activityComponent = (ActivityComponentImpl) component;
            activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
            activity.permissionsManager = activityComponent.permissionsManager();
            // Application-wide dependencies come from the singleton parent of the activity
            // component.
            SingletonComponentImpl appComponent = activityComponent.appComponent;
            activity.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
            activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
            activity.locationManager = (LocationStateManager) appComponent.locationManagerProvider.get();
            activity.loginViewModel = activityComponent.loginViewModel();
            activity.loginLauncher = appComponent.loginLauncher();
            activity.userDataManager = (UserDataManager) appComponent.userDataManagerProvider.get();
            activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
        }
    }
}
