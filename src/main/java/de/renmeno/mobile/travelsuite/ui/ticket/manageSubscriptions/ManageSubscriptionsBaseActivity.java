/*
 * Sets up dependencies for ManageSubscriptionsActivity, with the binding type fixed to
 * ActivityManageSubscriptionsBinding. At construction it registers a ManageSubscriptionsInjector
 * with index 0, which casts the activity back to this class and calls inject() once a context is
 * available. inject() reads the component through a lazily built, shared ActivityComponentManager,
 * then copies activity-level and app-level objects into the subclass's fields. View models are
 * created through Hilt's activity factory, which wraps the superclass factory.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions;

import androidx.lifecycle.ViewModelProvider;

import app.base.OrientationEventListenerFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function1;

import location.LocationStateManager;
import location.ActivityResultHandler;

import app.activity.ActivityHolder;

public abstract class ManageSubscriptionsBaseActivity extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityManageSubscriptionsBinding> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so that a second context-available callback or a direct call does not reassign
   * the fields.
   */
  private boolean injected = false;

  public ManageSubscriptionsBaseActivity(Function1 function) {
    super(function);
    // Index 0 is the branch in ManageSubscriptionsInjector that casts to this class. Any other
    // index would cast to a different base class and throw ClassCastException.
    addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 0));
  }

  public final ActivityComponentManager componentManager() {
    // First check without the lock, for speed once the manager exists. The repeated check under
    // the lock makes sure only one manager is ever stored.
    if (ManageSubscriptionsBaseActivity.this.componentManager == null) {
      synchronized (componentManagerLock) {
        if (ManageSubscriptionsBaseActivity.this.componentManager == null) {
          ManageSubscriptionsBaseActivity.this.componentManager = createComponentManager();
        }
      }
    }
    return ManageSubscriptionsBaseActivity.this.componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Each call goes through componentManager(), so the first call also creates the manager.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is layered over the superclass factory, which it uses for view
    // models it does not cover.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Three casts must all hold: the component to ManageSubscriptionsComponent and to
      // ActivityComponentImpl, and this to ManageSubscriptionsActivity. If one fails, the
      // exception comes after injected was set, so no retry follows.
      ManageSubscriptionsComponent component = (ManageSubscriptionsComponent) generatedComponent();
      ManageSubscriptionsActivity activity = (ManageSubscriptionsActivity) this;
      ActivityComponentImpl activityComponent = (ActivityComponentImpl) component;
      activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
      activity.permissionsManager = activityComponent.permissionsManager();
      // App-wide providers are reached through the activity component rather than held directly by
      // this class.
      AppComponentBase appComponent = activityComponent.appComponent;
      activity.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
      activity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent.orientationEventListenerFactoryProvider.get();
      activity.locationManager = (LocationStateManager) appComponent.locationManagerProvider.get();
      activity.loginViewModel = activityComponent.loginViewModel();
      activity.loginLauncher = appComponent.loginLauncher();
      activity.userDataManager = (UserDataManager) appComponent.userDataManagerProvider.get();
      activity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent.couchbaseDatabaseManagerProvider.get();
      // Unlike the expired-tickets, tutorial and restore screens in this package set, this screen
      // also receives mobilityBoxTicketHelper from the app component.
      activity.mobilityBoxTicketHelper = (MobilityBoxTicketHelper) appComponent.mobilityBoxTicketHelperProvider.get();
    }
  }
}
