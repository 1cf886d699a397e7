/*
 * Hand-written Hilt injection base for the tickets overview activity. A single
 * ActivityComponentManager is created lazily under a lock and backs generatedComponent(). inject()
 * reads activity- and app-level providers from that component and assigns them to fields of
 * TicketsOverviewActivity, only on its first call. The casts in inject() assume the component is
 * an ActivityComponentImpl and this object a TicketsOverviewActivity.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview;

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

public abstract class TicketsOverviewBaseActivity extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityTicketsOverviewBinding>
        implements GeneratedComponentManager<Object> {
  /**
   * Volatile so a manager written inside the lock is seen fully built by threads taking the
   * unlocked path.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public TicketsOverviewBaseActivity(
          Function1 customActivityLifeCycleCallback) {
    super(customActivityLifeCycleCallback);
    // Runs when ComponentActivity dispatches context availability during onCreate.
    addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 4));
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the second null test inside the lock keeps two racing callers from
    // creating two managers.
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
   * Overridable; componentManager() invokes it at most once per instance.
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
    // Hilt's activity factory wraps the superclass factory, which serves as the delegate.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is raised before any assignment, so a later call skips injection even if an
      // earlier one failed midway.
      injected = true;
      TicketsOverviewComponent ticketsOverviewComponent = ((TicketsOverviewComponent) generatedComponent());
      TicketsOverviewActivity ticketsOverviewActivity = ((TicketsOverviewActivity) this);
      ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) ticketsOverviewComponent;
      // Fields up to permissionsManager come from the activity component; the rest mostly come
      // from its appComponent, with each result cast to the field's type.
      ticketsOverviewActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
      ticketsOverviewActivity.permissionsManager = activityComponentImpl.createLocationProvider();
      SingletonComponentImpl appComponentImpl2 = activityComponentImpl.appComponent;
      ticketsOverviewActivity.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
      ticketsOverviewActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponentImpl2.appPreferencesProvider.get();
      ticketsOverviewActivity.locationManager = (LocationStateManager) appComponentImpl2.cacheProvider.get();
      ticketsOverviewActivity.loginViewModel = activityComponentImpl.createDataBridge();
      ticketsOverviewActivity.loginLauncher = appComponentImpl2.createAuthManager();
      ticketsOverviewActivity.userDataManager = (UserDataManager) appComponentImpl2.accountProvider.get();
      ticketsOverviewActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponentImpl2.notificationProvider.get();
    }
  }
}
