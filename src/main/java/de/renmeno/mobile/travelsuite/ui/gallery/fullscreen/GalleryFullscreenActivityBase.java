/*
 * Connects the fullscreen gallery activity to Hilt by hand. An ActivityComponentManager is created
 * lazily and thread-safely and supplies the component. getDefaultViewModelProviderFactory routes
 * view model creation through Hilt. inject copies dependencies from the component and its
 * appComponent into the fields of GalleryFullscreenActivity. A listener added in the constructor
 * is registered before the activity receives a context.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen;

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

public abstract class GalleryFullscreenActivityBase<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {

    /**
     * volatile, together with the lock, gives double-checked initialization in componentManager,
     * so only one manager is built even when threads race.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before any field is assigned, so only the first call to inject fills the fields.
     */
    private boolean injected = false;

    public GalleryFullscreenActivityBase(Function1<? super android.view.LayoutInflater, ? extends VB> viewLoader) {
        super(viewLoader);
        // Registering in the constructor puts the listener in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 7));
    }

    /**
     * The outer null test avoids taking the lock once the manager exists; the inner test under the
     * lock makes a second racing thread reuse the first thread's manager.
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
        // Hilt's factory wraps the default one, so injected view models can be obtained from this
        // activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The casts need the component to be an ActivityComponentImpl and this to be a
            // GalleryFullscreenActivity; any other runtime type throws ClassCastException.
            GalleryFullscreenComponent component = (GalleryFullscreenComponent) generatedComponent();
            GalleryFullscreenActivity activity = (GalleryFullscreenActivity) this;
            ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) component;
            activity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            // permissionsManager, loginViewModel and loginLauncher come from create methods; every
            // other field is fetched with get() from a provider on the activity component or its
            // appComponent.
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
