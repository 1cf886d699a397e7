/*
 * Wires dependencies into the onboarding app-tour activity: componentManager() builds one
 * ActivityComponentManager per instance on demand, and inject() pulls twelve objects from its
 * component into OnBoardingAppTourActivity fields. Beyond the nine fields it shares with the
 * profiling-tour and web-view base activities, it sets onboardingRepository, legalDocumentManager
 * and locationPermissionManager. Repeated inject() calls do nothing after the first.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager;
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import listeners.ContextAvailableListener;

import location.ActivityResultHandler;
import location.LocationPermissionHelper;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import app.activity.ActivityHolder;

/**
 * inject() casts this to OnBoardingAppTourActivity, so that is the only subclass it works for.
 */
public abstract class OnBoardingAppTourBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile pairs with the lock: threads that read a non-null value without locking see the
     * manager fully constructed.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Once true it stays true; inject() checks it first.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before ComponentActivity reports
     * the context as available.
     */
    public OnBoardingAppTourBaseActivity(Function1 function1) {
        super(function1);
        addOnContextAvailableListener(new ContextAvailableListener(this, 14));
    }

    /**
     * Example of the double check: if two threads both read null, the one that locks first creates
     * the manager and the other, re-checking under the lock, returns that same instance.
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
     * Overridable hook; whatever it returns is what componentManager() stores.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Sets the flag before the casts, so a failing cast makes later calls return early with the
     * fields unset.
     */
    public void inject() {
        if (this.injected)
            return;
        this.injected = true;
        OnBoardingAppTourComponent onBoardingAppTourComponent = (OnBoardingAppTourComponent) generatedComponent();
        // locationPermissionManager comes from this activity component's searchProvider, while
        // onboardingRepository and legalDocumentManager come through appComponent; each provider
        // result is cast to its field's type.
        ActivityComponentImpl component = (ActivityComponentImpl) onBoardingAppTourComponent;
        ((OnBoardingAppTourActivity) this).screenTracker = (ActivityHolder) component.tripSupportProvider.get();
        ((OnBoardingAppTourActivity) this).permissionsManager = component.createLocationProvider();
        ((OnBoardingAppTourActivity) this).locationSetting = (ActivityResultHandler) component.appComponent.settingsProvider.get();
        ((OnBoardingAppTourActivity) this).orientationEventListenerFactory = (OrientationEventListenerFactory) component.appComponent.appPreferencesProvider.get();
        ((OnBoardingAppTourActivity) this).locationManager = (LocationStateManager) component.appComponent.cacheProvider.get();
        ((OnBoardingAppTourActivity) this).loginViewModel = component.createDataBridge();
        ((OnBoardingAppTourActivity) this).loginLauncher = component.appComponent.createAuthManager();
        ((OnBoardingAppTourActivity) this).userDataManager = (UserDataManager) component.appComponent.accountProvider.get();
        ((OnBoardingAppTourActivity) this).couchbaseDatabaseManager = (CouchbaseDatabaseManager) component.appComponent.notificationProvider.get();
        ((OnBoardingAppTourActivity) this).onboardingRepository = (OnboardingRepository) component.appComponent.subscriptionSyncProvider.get();
        ((OnBoardingAppTourActivity) this).legalDocumentManager = (LegalDocumentManager) component.appComponent.subscriptionRenewProvider.get();
        ((OnBoardingAppTourActivity) this).locationPermissionManager = (LocationPermissionHelper) component.searchProvider.get();
    }
}
