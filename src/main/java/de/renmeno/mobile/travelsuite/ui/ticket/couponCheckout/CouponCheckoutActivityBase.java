/*
 * Supplies Hilt dependency injection for CouponCheckoutActivity, bound to the
 * ActivityCouponCheckoutBinding view binding. A lazily created ActivityComponentManager provides
 * the activity component. inject() then reads objects from that component and its application
 * component into the activity's fields, including the MobilityBoxTicketHelper. The constructor
 * registers a ContextAvailableListener, and the injected flag limits injection to one run per
 * instance.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

import listeners.ContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CouponCheckoutActivityBase extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityCouponCheckoutBinding> implements GeneratedComponentManager<Object> {
    /**
     * Filled in by componentManager() on first use; volatile so that an unlocked read never sees a
     * partly built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public CouponCheckoutActivityBase(Function1 function1) {
        super(function1);
        // Registered in the constructor so the listener exists before androidx signals context
        // availability in onCreate.
        addOnContextAvailableListener(new ContextAvailableListener(this, 28));
    }

    public final ActivityComponentManager componentManager() {
        // First check skips the lock on the common path; the second check under the lock keeps
        // racing threads from creating two managers.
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
     * Overridable hook, called by componentManager() only while no manager is cached.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's activity factory so that view models for this
        // activity can be injected.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Returns on every call after the first, so earlier assignments stay as they are.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Requires the component to be an ActivityComponentImpl that implements
        // CouponCheckoutComponent and requires this to be a CouponCheckoutActivity; otherwise the
        // casts throw ClassCastException.
        CouponCheckoutComponent couponCheckoutComponent = (CouponCheckoutComponent) generatedComponent();
        CouponCheckoutActivity couponCheckoutActivity = (CouponCheckoutActivity) this;
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) couponCheckoutComponent;
        couponCheckoutActivity.screenTracker = (app.activity.ActivityHolder) activityComponentImpl.tripSupportProvider.get();
        couponCheckoutActivity.permissionsManager = activityComponentImpl.createLocationProvider();
        // The rest of the fields come from the application-level component held by the activity
        // component, except loginViewModel, which the activity component creates.
        SingletonComponentImpl appComponentImpl2 = activityComponentImpl.appComponent;
        couponCheckoutActivity.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
        couponCheckoutActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponentImpl2.appPreferencesProvider.get();
        couponCheckoutActivity.locationManager = (LocationStateManager) appComponentImpl2.cacheProvider.get();
        couponCheckoutActivity.loginViewModel = activityComponentImpl.createDataBridge();
        couponCheckoutActivity.loginLauncher = appComponentImpl2.createAuthManager();
        couponCheckoutActivity.userDataManager = (UserDataManager) appComponentImpl2.accountProvider.get();
        couponCheckoutActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponentImpl2.notificationProvider.get();
        couponCheckoutActivity.mobilityBoxTicketHelper = (MobilityBoxTicketHelper) appComponentImpl2.ticketReminderProvider.get();
    }
}
