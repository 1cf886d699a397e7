/*
 * Base class that injects dependencies into the misc activity through Hilt. inject runs at most
 * once and casts the activity component to ActivityComponentImpl. It reads objects from that
 * component and its application-level appComponent and assigns them to the MiscActivity subclass's
 * fields. The component manager is built lazily under a lock and backs generatedComponent. The
 * default view model factory is wrapped so Hilt can supply view models.
 */
package de.renmeno.mobile.travelsuite.ui.misc;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

import listeners.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.activity.ActivityHolder;
import app.base.OrientationEventListenerFactory;

public abstract class MiscActivityBase extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityMiscBinding> implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public MiscActivityBase(Function1 function) {
        super(function);
        // Runs the injection once a context is available.
        addOnContextAvailableListener(new ContextAvailableListener(this, 11));
    }

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the locked recheck
     * stops two threads from each building a manager.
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
        // Wraps the default factory with Hilt's activity factory so view models with injected
        // constructors can be built for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set first, so any later or re-entrant call skips the whole block.
            injected = true;
            // Unlike the fragment base classes, the activity component itself is cast to
            // ActivityComponentImpl, and the application-level objects come from its appComponent
            // field. A wrong runtime type here throws ClassCastException.
            MiscComponent miscComponent = (MiscComponent) generatedComponent();
            MiscActivity miscActivity = (MiscActivity) this;
            ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) miscComponent;
            miscActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            miscActivity.permissionsManager = activityComponentImpl.createLocationProvider();
            SingletonComponentImpl appComponentImpl = activityComponentImpl.appComponent;
            miscActivity.locationSetting = (ActivityResultHandler) appComponentImpl.settingsProvider.get();
            miscActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponentImpl.appPreferencesProvider.get();
            miscActivity.locationManager = (LocationStateManager) appComponentImpl.cacheProvider.get();
            miscActivity.loginViewModel = activityComponentImpl.createDataBridge();
            // loginLauncher is built by a factory method on the application component, not fetched
            // from a provider with get().
            miscActivity.loginLauncher = appComponentImpl.createAuthManager();
            miscActivity.userDataManager = (UserDataManager) appComponentImpl.accountProvider.get();
            miscActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponentImpl.notificationProvider.get();
        }
    }
}
