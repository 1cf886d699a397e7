/*
 * Sets up dependencies for RestoreTicketsActivity while leaving the binding type VB open to the
 * subclass. The constructor registers a ManageSubscriptionsInjector with index 2. That injector
 * casts the activity to this class and calls inject() once a context is available. inject() gets
 * the component through a lazily created, shared ActivityComponentManager, then fills the
 * activity's fields from activity and app providers. View models are created through Hilt's
 * activity factory, which wraps the superclass one.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket;

import androidx.lifecycle.ViewModelProvider;

import app.base.OrientationEventListenerFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsInjector;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function1;

import location.LocationStateManager;
import location.ActivityResultHandler;

import app.activity.ActivityHolder;

public abstract class RestoreTicketsBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Stays null until the first componentManager() call. It is volatile so other threads never see
   * a partly built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes repeated inject() calls return at once; it is set before the casts, so even a failed
   * call counts.
   */
  private boolean injected = false;

  public RestoreTicketsBaseActivity(Function1 function) {
    super(function);
    // Index 2 is the RestoreTicketsBaseActivity branch in ManageSubscriptionsInjector. Using
    // another index would cast to the wrong base class and throw ClassCastException.
    addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 2));
  }

  public final ActivityComponentManager componentManager() {
    // The outer check avoids locking on every call. The inner check, under componentManagerLock,
    // keeps the manager unique.
    if (RestoreTicketsBaseActivity.this.componentManager == null) {
      synchronized (componentManagerLock) {
        if (RestoreTicketsBaseActivity.this.componentManager == null) {
          RestoreTicketsBaseActivity.this.componentManager = createComponentManager();
        }
      }
    }
    return RestoreTicketsBaseActivity.this.componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Calls componentManager() on every access, so the first caller also triggers creation of the
    // manager.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is built over the superclass factory, which remains in use for view
    // models Hilt does not supply.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Needs the component to implement RestoreTicketsComponent and be an ActivityComponentImpl,
      // and needs this to be a RestoreTicketsActivity. A failed cast throws ClassCastException,
      // and no later call retries.
      RestoreTicketsComponent component = (RestoreTicketsComponent) generatedComponent();
      RestoreTicketsActivity activity = (RestoreTicketsActivity) this;
      ActivityComponentImpl activityComponent = (ActivityComponentImpl) component;
      activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
      activity.permissionsManager = activityComponent.permissionsManager();
      // After this point every value except loginViewModel comes from the app component held by
      // the activity component.
      AppComponentBase appComponent = activityComponent.appComponent;
      activity.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
      activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
      activity.locationManager = (LocationStateManager) appComponent.locationManagerProvider.get();
      activity.loginViewModel = activityComponent.loginViewModel();
      activity.loginLauncher = appComponent.loginLauncher();
      activity.userDataManager = (UserDataManager) appComponent.userDataManagerProvider.get();
      activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
    }
  }
}
