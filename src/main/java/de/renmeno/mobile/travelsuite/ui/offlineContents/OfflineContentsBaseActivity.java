/*
 * Wires dependencies into the offline-contents activity: componentManager() lazily creates one
 * ActivityComponentManager per instance, generatedComponent() returns its component, and inject()
 * copies objects from that component into fields of the OfflineContentsActivity subclass. Only the
 * first inject() call assigns anything.
 */
package de.renmeno.mobile.travelsuite.ui.offlineContents;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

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
 * Usable only as OfflineContentsActivity, since inject() casts this to it.
 */
public abstract class OfflineContentsBaseActivity extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityOfflineContentsBinding> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread reading it outside the lock sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Registers the listener in the constructor, before ComponentActivity announces that a context
     * is available.
     */
    public OfflineContentsBaseActivity(Function1 function1) {
        super(function1);
        addOnContextAvailableListener(new ContextAvailableListener(this, 12));
    }

    /**
     * Double-checked: the unlocked test skips locking once the manager exists, and the locked test
     * stops a second one from being made. Example: threads A and B both see null, A creates under
     * the lock, and B then finds A's manager.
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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework default to DefaultViewModelFactories instead of discarding it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The flag is set before any assignment, so repeat calls return at once; if a cast throws,
     * later calls leave the fields unfilled.
     */
    public void inject() {
        if (this.injected)
            return;
        this.injected = true;
        OfflineContentsComponent offlineContentsComponent = (OfflineContentsComponent) generatedComponent();
        // Values come from this component or its appComponent, and each provider result is cast to
        // the field's type; a new subclass field needs a line here.
        ActivityComponentImpl component = (ActivityComponentImpl) offlineContentsComponent;
        ((OfflineContentsActivity) this).screenTracker = (ActivityHolder) component.tripSupportProvider.get();
        ((OfflineContentsActivity) this).permissionsManager = component.createLocationProvider();
        ((OfflineContentsActivity) this).locationSetting = (ActivityResultHandler) component.appComponent.settingsProvider.get();
        ((OfflineContentsActivity) this).orientationEventListenerFactory = (OrientationEventListenerFactory) component.appComponent.appPreferencesProvider.get();
        ((OfflineContentsActivity) this).locationManager = (LocationStateManager) component.appComponent.cacheProvider.get();
        ((OfflineContentsActivity) this).loginViewModel = component.createDataBridge();
        ((OfflineContentsActivity) this).loginLauncher = component.appComponent.createAuthManager();
        ((OfflineContentsActivity) this).userDataManager = (UserDataManager) component.appComponent.accountProvider.get();
        ((OfflineContentsActivity) this).couchbaseDatabaseManager = (CouchbaseDatabaseManager) component.appComponent.notificationProvider.get();
    }
}
