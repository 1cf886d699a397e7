/*
 * Gives the account deletion activity its Hilt activity component and fills its fields from it.
 * componentManager() builds one ActivityComponentManager lazily under a lock, and
 * generatedComponent() and the view-model factory both go through it. The constructor registers
 * inject(), which reads the activity component and the app component behind it and sets ten fields
 * of DeleteUserAccountActivity, once per instance.
 */
package de.renmeno.mobile.travelsuite.ui.user.deleteUser;

import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityHolder;
import app.base.OrientationEventListenerFactory;
import app.setup.CoreProvidersModule;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.databinding.ActivityDeleteUserAccountBinding;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

/**
 * Hilt base of the account deletion screen: builds the activity component once and, as soon as
 * the activity has a context, injects the travel suite base's members and the shared preferences.
 */
public abstract class DeleteUserAccountActivityBase extends TripsAppBaseActivity<ActivityDeleteUserAccountBinding> implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread that sees a non-null manager also sees it fully built; the lock object
     * guards its one creation.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public DeleteUserAccountActivityBase(Function1 inflate) {
        super(inflate);
        // ComponentActivity fires this listener during its onCreate, so the fields are set once a
        // subclass's super.onCreate returns.
        addOnContextAvailableListener(context -> inject());
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the default one, so view models with Hilt constructors can
        // be created from this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // A second context-available callback returns here and leaves fields already in use
        // unchanged.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Both casts hold only when the component is an ActivityComponentImpl and this object is a
        // DeleteUserAccountActivity.
        ActivityComponentImpl component = (ActivityComponentImpl) generatedComponent();
        DeleteUserAccountActivity activity = (DeleteUserAccountActivity) this;
        activity.screenTracker = (ActivityHolder) component.tripSupportProvider.get();
        activity.permissionsManager = component.createLocationProvider();
        SingletonComponentImpl appComponent = component.appComponent;
        // These app providers are DoubleCheck singletons, so every screen shares these objects;
        // loginLauncher alone is new per call.
        activity.locationSetting = (ActivityResultHandler) appComponent.settingsProvider.get();
        activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.appPreferencesProvider.get();
        activity.locationManager = (LocationStateManager) appComponent.cacheProvider.get();
        activity.loginViewModel = component.createDataBridge();
        activity.loginLauncher = appComponent.createAuthManager();
        activity.userDataManager = (UserDataManager) appComponent.accountProvider.get();
        activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.notificationProvider.get();
        activity.sharedPreferences = CoreProvidersModule.provideSharedPreferences(appComponent.contextProvider);
    }
}
