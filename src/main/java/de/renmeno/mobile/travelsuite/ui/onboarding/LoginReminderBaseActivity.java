/*
 * Wires dependencies into the login-reminder activity: a lazily created ActivityComponentManager
 * supplies the component, and inject() copies ten objects from it into fields of the
 * LoginReminderActivity subclass, profilingRepository included. The view-binding type parameter is
 * passed through to TripsAppBaseActivity.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import listeners.ContextAvailableListener;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import app.activity.ActivityHolder;

/**
 * Subclasses other than LoginReminderActivity fail in inject(), which casts this to that class.
 */
public abstract class LoginReminderBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {
    /**
     * Written once under the lock; volatile makes the finished manager visible to threads that
     * skip the lock.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * The listener is added here so it is in place before the activity's context becomes
     * available.
     */
    public LoginReminderBaseActivity(Function1 function1) {
        super(function1);
        addOnContextAvailableListener(new ContextAvailableListener(this, 13));
    }

    /**
     * Reads without locking once set; if two threads race past the first null test, the second
     * test, inside the lock, lets only the first thread create a manager.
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
     * An override changes which manager componentManager() caches.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Creates the manager on first use through componentManager().
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call does work; the flag is raised before the casts, so a ClassCastException
     * leaves it raised and the fields unset.
     */
    public void inject() {
        if (this.injected)
            return;
        this.injected = true;
        LoginReminderComponent loginReminderComponent = (LoginReminderComponent) generatedComponent();
        // Providers on this component and on component.appComponent supply the values, each cast
        // to the target field's type.
        ActivityComponentImpl component = (ActivityComponentImpl) loginReminderComponent;
        ((LoginReminderActivity) this).screenTracker = (ActivityHolder) component.tripSupportProvider.get();
        ((LoginReminderActivity) this).permissionsManager = component.createLocationProvider();
        ((LoginReminderActivity) this).locationSetting = (ActivityResultHandler) component.appComponent.settingsProvider.get();
        ((LoginReminderActivity) this).orientationEventListenerFactory = (OrientationEventListenerFactory) component.appComponent.appPreferencesProvider.get();
        ((LoginReminderActivity) this).locationManager = (LocationStateManager) component.appComponent.cacheProvider.get();
        ((LoginReminderActivity) this).loginViewModel = component.createDataBridge();
        ((LoginReminderActivity) this).loginLauncher = component.appComponent.createAuthManager();
        ((LoginReminderActivity) this).userDataManager = (UserDataManager) component.appComponent.accountProvider.get();
        ((LoginReminderActivity) this).couchbaseDatabaseManager = (CouchbaseDatabaseManager) component.appComponent.notificationProvider.get();
        ((LoginReminderActivity) this).profilingRepository = (ProfilingRepository) component.appComponent.bookmarkProvider.get();
    }
}
