/*
 * Supplies ProfilingActivity with its dependencies in Hilt's component-manager style. The
 * constructor registers a context-available listener that calls inject. inject gets the activity
 * component through componentManager, which creates the manager on first use. It then fills the
 * activity's fields from that component and from the app-wide component it holds. The ViewModel
 * factory uses the same manager, so fields and ViewModels share one component per activity
 * instance.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function1;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.base.OrientationEventListenerFactory;

import app.activity.ActivityHolder;

public abstract class ProfilingBaseActivity
    extends TripsAppBaseActivity<de.renmeno.mobile.travelsuite.databinding.ActivityProfilingBinding>
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread seeing it non-null in the unlocked check also sees a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before any lookup, so a later inject call returns at once and never resolves the
   * dependencies a second time.
   */
  private boolean injected = false;

  public ProfilingBaseActivity(Function1 function) {
    super(function);
    // The listener fires when the context becomes available during onCreate, so the fields are
    // filled before super.onCreate returns to the subclass.
    addOnContextAvailableListener(context -> inject());
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // inner check stops two racing threads from each creating one.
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
   * Creates a new component manager {@link ActivityComponentManager}.
   *
   * <p>Override this method if a custom {@link ActivityComponentManager} is required.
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
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /** Injection entry point. */
  public void inject() {
    if (!injected) {
      injected = true;
      ProfilingActivityComponent component =
          (ProfilingActivityComponent) generatedComponent();
      // These casts throw ClassCastException unless this object is a ProfilingActivity and the
      // component is an ActivityComponentImpl.
      ProfilingActivity activity = (ProfilingActivity) this;
      ActivityComponentImpl componentMain = (ActivityComponentImpl) component;
      activity.screenTracker = (ActivityHolder)componentMain.tripSupportProvider.get();
      activity.permissionsManager = componentMain.createLocationProvider();
      // screenTracker, permissionsManager and loginViewModel come from the activity component;
      // every field below comes from this app-wide component.
      AppComponentBase singletonC = componentMain.appComponent;
      activity.locationSetting = (ActivityResultHandler)singletonC.settingsProvider.get();
      activity.orientationEventListenerFactory = (OrientationEventListenerFactory)
  singletonC.appPreferencesProvider.get();
      activity.locationManager = (LocationStateManager)singletonC.cacheProvider.get();
      activity.loginViewModel = componentMain.createDataBridge();
      activity.loginLauncher = singletonC.createAuthManager();
      activity.userDataManager = (UserDataManager)singletonC.accountProvider.get();
      activity.couchbaseDatabaseManager =
        (CouchbaseDatabaseManager)singletonC.notificationProvider.get();
    }
  }
}
