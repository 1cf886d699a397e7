/*
 * Wires dependencies into the web-view document activity: a lazily built ActivityComponentManager
 * supplies the component, and inject() copies nine objects from it into WebViewDocumentActivity
 * fields the first time it runs.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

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
 * inject() casts this to WebViewDocumentActivity, so it works for no other subclass.
 */
public abstract class WebViewDocumentBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {
    /**
     * A volatile write under the lock publishes the manager to threads reading without it.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * The listener is added from the constructor so it is registered before the context becomes
     * available.
     */
    public WebViewDocumentBaseActivity(Function1 function1) {
        super(function1);
        addOnContextAvailableListener(new ContextAvailableListener(this, 16));
    }

    /**
     * Example: two threads see null; the first to lock creates the manager, and the second
     * re-checks inside the lock and returns it instead of building another.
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

    /**
     * Calling this before anything else creates the manager as a side effect.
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
     * The flag is set before casting, so if a cast throws, every later call returns early and the
     * fields stay unset.
     */
    public void inject() {
        if (this.injected)
            return;
        this.injected = true;
        OnBoardingInjector injector = (OnBoardingInjector) generatedComponent();
        // Requires the component to be an OnBoardingInjector and an ActivityComponentImpl; fields
        // take values from its providers or from appComponent's, cast to each field's type.
        ActivityComponentImpl component = (ActivityComponentImpl) injector;
        ((WebViewDocumentActivity) this).screenTracker = (ActivityHolder) component.tripSupportProvider.get();
        ((WebViewDocumentActivity) this).permissionsManager = component.createLocationProvider();
        ((WebViewDocumentActivity) this).locationSetting = (ActivityResultHandler) component.appComponent.settingsProvider.get();
        ((WebViewDocumentActivity) this).orientationEventListenerFactory = (OrientationEventListenerFactory) component.appComponent.appPreferencesProvider.get();
        ((WebViewDocumentActivity) this).locationManager = (LocationStateManager) component.appComponent.cacheProvider.get();
        ((WebViewDocumentActivity) this).loginViewModel = component.createDataBridge();
        ((WebViewDocumentActivity) this).loginLauncher = component.appComponent.createAuthManager();
        ((WebViewDocumentActivity) this).userDataManager = (UserDataManager) component.appComponent.accountProvider.get();
        ((WebViewDocumentActivity) this).couchbaseDatabaseManager = (CouchbaseDatabaseManager) component.appComponent.notificationProvider.get();
    }
}
