/*
 * Wires Hilt dependency injection by hand for the bank-code ticket restore screen. It lazily
 * builds one ActivityComponentManager and exposes its component through generatedComponent(), and
 * inject() copies services from that component into the fields of
 * RestoreTicketWithBankCodeActivity. inject() only does its work once per instance. The component
 * must be an ActivityComponentImpl and this object a RestoreTicketWithBankCodeActivity, or the
 * casts in inject() throw ClassCastException.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function1;
import location.ActivityResultHandler;
import location.LocationStateManager;
import app.base.OrientationEventListenerFactory;
import app.activity.ActivityHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsInjector;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

public abstract class RestoreTicketWithBankCodeBaseActivity extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityRestoreTicketWithBankCodeBinding>
        implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked locking in componentManager() hands other threads a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public RestoreTicketWithBankCodeBaseActivity(
      Function1 customActivityLifeCycleCallback) {
    super(customActivityLifeCycleCallback);
    // ComponentActivity fires this listener once the activity's context becomes available during
    // onCreate.
    addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 3));
  }

  public final ActivityComponentManager componentManager() {
    // The unlocked null check keeps the common path lock-free. The second check inside the lock
    // stops two threads that both saw null from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable factory hook; componentManager() calls it at most once per instance.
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
    // Passes the superclass factory to Hilt as the delegate, so Hilt-aware ViewModels and plain
    // ones both go through this activity's default factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before any field is assigned, so a repeated call does nothing, and a call
      // that threw partway is not retried.
      injected = true;
      RestoreTicketWithBankCodeComponent restoreTicketWithBankCodeComponent = ((RestoreTicketWithBankCodeComponent) generatedComponent());
      RestoreTicketWithBankCodeActivity restoreTicketWithBankCodeActivity = ((RestoreTicketWithBankCodeActivity) this);
      ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) restoreTicketWithBankCodeComponent;
      // Activity-scoped values come from the ActivityComponentImpl itself, and the
      // singleton-scoped ones below come from its appComponent. Each provider result is cast to
      // the declared field type.
      restoreTicketWithBankCodeActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
      restoreTicketWithBankCodeActivity.permissionsManager = activityComponentImpl.createLocationProvider();
      SingletonComponentImpl appComponentImpl2 = activityComponentImpl.appComponent;
      restoreTicketWithBankCodeActivity.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
      restoreTicketWithBankCodeActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponentImpl2.appPreferencesProvider.get();
      restoreTicketWithBankCodeActivity.locationManager = (LocationStateManager) appComponentImpl2.cacheProvider.get();
      restoreTicketWithBankCodeActivity.loginViewModel = activityComponentImpl.createDataBridge();
      restoreTicketWithBankCodeActivity.loginLauncher = appComponentImpl2.createAuthManager();
      restoreTicketWithBankCodeActivity.userDataManager = (UserDataManager) appComponentImpl2.accountProvider.get();
      restoreTicketWithBankCodeActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponentImpl2.notificationProvider.get();
    }
  }
}
