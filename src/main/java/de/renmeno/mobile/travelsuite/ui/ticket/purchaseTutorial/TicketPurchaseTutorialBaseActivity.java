/*
 * Sets up dependencies for TicketPurchaseTutorialActivity, using the
 * ActivityTicketPurchaseTutorialBinding binding type. The constructor registers a
 * ManageSubscriptionsInjector with index 1, whose branch casts the activity to this class and
 * calls inject() when the context becomes available. inject() gets the component from a manager
 * that is created once under a lock, then sets the subclass's fields from activity-level and
 * app-level providers. View model creation goes through Hilt's activity factory on top of the
 * superclass factory.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial;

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

public abstract class TicketPurchaseTutorialBaseActivity extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityTicketPurchaseTutorialBinding> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before any field is assigned, so inject() does its work at most once per activity.
   */
  private boolean injected = false;

  public TicketPurchaseTutorialBaseActivity(Function1 function) {
    super(function);
    // Index 1 selects the TicketPurchaseTutorialBaseActivity branch in
    // ManageSubscriptionsInjector. Another index would cast this to an unrelated class and throw
    // ClassCastException.
    addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 1));
  }

  public final ActivityComponentManager componentManager() {
    // Lock-free fast path once the manager exists. The inner check stops two racing threads from
    // each storing their own manager.
    if (TicketPurchaseTutorialBaseActivity.this.componentManager == null) {
      synchronized (componentManagerLock) {
        if (TicketPurchaseTutorialBaseActivity.this.componentManager == null) {
          TicketPurchaseTutorialBaseActivity.this.componentManager = createComponentManager();
        }
      }
    }
    return TicketPurchaseTutorialBaseActivity.this.componentManager;
  }

  /**
   * componentManager() calls this at most once. A subclass may override it to supply its own
   * manager.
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
    // Hilt's activity factory takes the superclass factory as its fallback for view models outside
    // Hilt.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // The component must implement TicketPurchaseTutorialComponent and also be an
      // ActivityComponentImpl, and this must be a TicketPurchaseTutorialActivity, or
      // ClassCastException is thrown. Because injected is already true, the fields then stay unset
      // for good.
      TicketPurchaseTutorialComponent component = (TicketPurchaseTutorialComponent) generatedComponent();
      TicketPurchaseTutorialActivity activity = (TicketPurchaseTutorialActivity) this;
      ActivityComponentImpl activityComponent = (ActivityComponentImpl) component;
      activity.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
      activity.permissionsManager = activityComponent.permissionsManager();
      // Fields that follow come from app-wide providers, except loginViewModel, which again comes
      // from the activity component.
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
