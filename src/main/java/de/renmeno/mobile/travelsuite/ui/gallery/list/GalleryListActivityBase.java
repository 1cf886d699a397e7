/*
 * Connects the gallery list activity to Hilt by hand. A lazily created, lock-guarded
 * ActivityComponentManager supplies the component. The view model factory is wrapped by Hilt's.
 * inject fills the fields of GalleryListActivity once from the activity component and its
 * appComponent. The constructor adds a listener before any context exists.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.list;

import androidx.lifecycle.ViewModelProvider;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;

import listeners.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.activity.ActivityHolder;

import app.base.OrientationEventListenerFactory;

import location.ActivityResultHandler;
import location.LocationStateManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import kotlin.jvm.functions.Function1;

public abstract class GalleryListActivityBase<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {

    /**
     * volatile so that the unsynchronized first check in componentManager never sees a partly
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Flipped to true before the fields are set; any later inject call returns without doing
     * anything.
     */
    private boolean injected = false;

    public GalleryListActivityBase(Function1<? super android.view.LayoutInflater, ? extends VB> viewLoader) {
        super(viewLoader);
        // Added in the constructor, so the listener is registered before the activity's context is
        // available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 8));
    }

    /**
     * Double-checked locking: only the first caller that finds the field null under the lock
     * creates the manager, and later calls return it without locking.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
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
        // Wraps the default factory so that view models requested from this activity can be built
        // by Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // This must be a GalleryListActivity and the component an ActivityComponentImpl, or
            // the casts throw ClassCastException.
            GalleryListComponent component = (GalleryListComponent) generatedComponent();
            GalleryListActivity activity = (GalleryListActivity) this;
            ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) component;
            activity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            // permissionsManager, loginViewModel and loginLauncher are made by create methods,
            // while the other fields come from get() on activity or appComponent providers.
            activity.permissionsManager = activityComponentImpl.createLocationProvider();
            activity.locationSetting = (ActivityResultHandler) activityComponentImpl.appComponent.settingsProvider.get();
            activity.orientationEventListenerFactory = (OrientationEventListenerFactory) activityComponentImpl.appComponent.appPreferencesProvider.get();
            activity.locationManager = (LocationStateManager) activityComponentImpl.appComponent.cacheProvider.get();
            activity.loginViewModel = activityComponentImpl.createDataBridge();
            activity.loginLauncher = activityComponentImpl.appComponent.createAuthManager();
            activity.userDataManager = (UserDataManager) activityComponentImpl.appComponent.accountProvider.get();
            activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) activityComponentImpl.appComponent.notificationProvider.get();
        }
    }
}
