/*
 * Sets up dependencies for ExpiredTicketsActivity, the subclass this class casts itself to in
 * inject(). The constructor registers a context-available listener. componentManager() builds one
 * ActivityComponentManager per activity and reuses it. inject() takes the component from that
 * manager and fills the activity's fields from activity-level and app-level providers.
 * getDefaultViewModelProviderFactory() sends view model creation through Hilt's activity factory.
 * The fields that inject() sets stay unset until it has run.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets;

import androidx.lifecycle.ViewModelProvider;

import app.base.OrientationEventListenerFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import listeners.ContextAvailableListener;

import kotlin.jvm.functions.Function1;

import location.LocationStateManager;
import location.ActivityResultHandler;

import app.activity.ActivityHolder;

public abstract class ExpiredTicketsBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Built lazily by componentManager(). It is volatile so a thread that reads it as non-null also
   * sees the fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set at the start of inject(), so every later call returns without touching the component
   * again.
   */
  private boolean injected = false;

  public ExpiredTicketsBaseActivity(Function1 function) {
    super(function);
    // Registered in the constructor, so it is in place before the activity's context becomes
    // available. The listener receives this activity and the value 29.
    addOnContextAvailableListener(new ContextAvailableListener(this, 29));
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked creation. The unlocked read skips the lock once the manager exists. The
    // second check inside the lock stops two threads that both saw null from each building a
    // manager.
    if (ExpiredTicketsBaseActivity.this.componentManager == null) {
      synchronized (componentManagerLock) {
        if (ExpiredTicketsBaseActivity.this.componentManager == null) {
          ExpiredTicketsBaseActivity.this.componentManager = createComponentManager();
        }
      }
    }
    return ExpiredTicketsBaseActivity.this.componentManager;
  }

  /**
   * Public and not final, so a subclass can supply a different manager. Because of the locking in
   * componentManager(), it is called at most once per activity.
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
    // Passes the superclass factory to Hilt's activity factory, which keeps it as the fallback for
    // view models Hilt does not handle.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // The object from generatedComponent() must implement ExpiredTicketsComponent and also be an
      // ActivityComponentImpl, and this must be an ExpiredTicketsActivity; otherwise these casts
      // throw ClassCastException. Since injected is already true at that point, later calls then
      // do nothing.
      ExpiredTicketsComponent component = (ExpiredTicketsComponent) generatedComponent();
      ExpiredTicketsActivity activity = (ExpiredTicketsActivity) this;
      ActivityComponentImpl activityComponent = (ActivityComponentImpl) component;
      // The screen tracker, permissions manager and login view model come from the activity
      // component. Every other field comes from the app component reached through it.
      activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
      activity.permissionsManager = activityComponent.permissionsManager();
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
