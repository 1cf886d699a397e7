/*
 * Generic Hilt injection base for the terms-change activity, parameterised by its view binding
 * type. It lazily creates one ActivityComponentManager and serves its component through
 * generatedComponent(). inject() assigns activity- and app-scoped services, including a
 * LegalDocumentManager, to the fields of TocChangeActivity, only once. The casts require this
 * object to be a TocChangeActivity and the component an ActivityComponentImpl.
 */
package de.renmeno.mobile.travelsuite.ui.toc;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function1;
import location.ActivityResultHandler;
import location.LocationStateManager;
import app.base.OrientationEventListenerFactory;
import app.activity.ActivityHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsInjector;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;

public abstract class TocChangeBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends TripsAppBaseActivity<VB> implements GeneratedComponentManager<Object> {

  /**
   * Volatile for safe publication of the manager built in componentManager().
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public TocChangeBaseActivity(
          Function1 customActivityLifeCycleCallback) {
    super(customActivityLifeCycleCallback);
    // ComponentActivity calls this listener once the context exists during onCreate.
    addOnContextAvailableListener(new ManageSubscriptionsInjector(this, 5));
  }

  public final ActivityComponentManager componentManager() {
    // The lock is taken only while the manager is still null, and the inner re-check stops a
    // duplicate from being created.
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
   * Overridable; called at most once per instance via componentManager().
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
    // Uses the superclass factory as the delegate of Hilt's activity ViewModel factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Raised before any assignment, so repeat calls never re-run injection, even after a failed
      // first attempt.
      injected = true;
      TocComponent tocComponent = ((TocComponent) generatedComponent());
      TocChangeActivity tocChangeActivity = ((TocChangeActivity) this);
      ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) tocComponent;
      // Activity-scoped services come from the activity component and the rest from appComponent.
      // Unlike the other screens, this one also receives legalDocumentManager.
      tocChangeActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
      tocChangeActivity.permissionsManager = activityComponentImpl.createLocationProvider();
      SingletonComponentImpl appComponentImpl2 = activityComponentImpl.appComponent;
      tocChangeActivity.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
      tocChangeActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponentImpl2.appPreferencesProvider.get();
      tocChangeActivity.locationManager = (LocationStateManager) appComponentImpl2.cacheProvider.get();
      tocChangeActivity.loginViewModel = activityComponentImpl.createDataBridge();
      tocChangeActivity.loginLauncher = appComponentImpl2.createAuthManager();
      tocChangeActivity.userDataManager = (UserDataManager) appComponentImpl2.accountProvider.get();
      tocChangeActivity.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponentImpl2.notificationProvider.get();
      tocChangeActivity.legalDocumentManager = (LegalDocumentManager) appComponentImpl2.subscriptionRenewProvider.get();
    }
  }
}
