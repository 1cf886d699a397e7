/*
 * Base activity that sets up Hilt injection for two weather screens, chosen by the variant number.
 * The constructor registers a context-available listener that calls inject(). inject() gets the
 * Hilt component through a lazily created ActivityComponentManager and copies provider instances
 * into the concrete activity's fields, once per instance. generatedComponent() and the default
 * view-model factory both go through the same manager. Every switch gives the same result in both
 * cases except the one in inject().
 */
package weather.binding;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity;
import de.renmeno.mobile.weathercomponent.ui.warning.WeatherWarningDetailActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function1;

import weather.forecast.WeatherPreferences;

import location.ActivityResultHandler;
import location.LocationStateManager;

import app.activity.ActivityHolder;

import app.base.BaseActivity;
import app.base.OrientationEventListenerFactory;

import weather2.WeatherWarningDetailActivityInjector;

public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked creation in componentManager() publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentHolder;
    // 0 injects a WeatherForecastActivity, any other value a WeatherWarningDetailActivity
    public final int variant;
    /**
     * Guards the creation of componentHolder.
     */
    public final Object lock = new Object();
    /**
     * Set before any field is filled, so a second context-available callback skips injection.
     */
    public boolean injected = false;

    /**
     * oc maps a LayoutInflater to the screen's view binding and is handed to BaseActivity
     * unchanged.
     */
    public HiltBaseActivity(int variant, Function1<? super LayoutInflater, ? extends ViewBinding> oc) {
        super(oc);
        this.variant = variant;
        // Every variant injects once the activity has a context; inject() splits on 0.
        switch (variant) {
            case 1:
                addOnContextAvailableListener(context -> inject());
                break;
            default:
                addOnContextAvailableListener(context -> inject());
                break;
        }
    }

    /**
     * Creates the manager on the first call with double-checked locking: a null check, then the
     * lock, then a second check, so two threads racing here build only one manager. Later calls
     * return the stored manager without locking.
     */
    public final ActivityComponentManager componentManager() {
        switch (variant) {
            case 0:
                if (this.componentHolder == null) {
                    synchronized (this.lock) {
                        if (this.componentHolder == null) {
                            switch (variant) {
                                case 0:
                                    this.componentHolder = new ActivityComponentManager(this);
                                    break;
                                default:
                                    this.componentHolder = new ActivityComponentManager(this);
                                    break;
                            }
                        }
                    }
                }
                return this.componentHolder;
            default:
                if (this.componentHolder == null) {
                    synchronized (this.lock) {
                        if (this.componentHolder == null) {
                            switch (variant) {
                                case 0:
                                    this.componentHolder = new ActivityComponentManager(this);
                                    break;
                                default:
                                    this.componentHolder = new ActivityComponentManager(this);
                                    break;
                            }
                        }
                    }
                }
                return this.componentHolder;
        }
    }

    /**
     * Delegates to the manager, which builds or returns the Hilt component for this activity.
     */
    @Override
    public final Object generatedComponent() {
        switch (variant) {
            case 0:
                return componentManager().generatedComponent();
            default:
                return componentManager().generatedComponent();
        }
    }

    /**
     * Wraps the superclass factory with Hilt's activity factory so that view models obtained
     * through the default factory can receive injected dependencies.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Variant 0 expects this object to be a WeatherForecastActivity and any other variant a
     * WeatherWarningDetailActivity; if the variant does not match the class, the casts throw
     * ClassCastException.
     */
    public final void inject() {
        switch (variant) {
            case 0:
                if (!this.injected) {
                    this.injected = true;
                    // The component is cast first to the screen's injector interface and then to
                    // the concrete ActivityComponentImpl, whose provider fields are read directly.
                    ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) ((WeatherForecastActivityInjector) generatedComponent());
                    WeatherForecastActivity weatherForecastActivity = (WeatherForecastActivity) this;
                    weatherForecastActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
                    // This value comes from a factory method on the component rather than from a
                    // provider field.
                    weatherForecastActivity.permissionsManager = activityComponentImpl.createLocationProvider();
                    AppComponentBase appComponent2 = activityComponentImpl.appComponent;
                    weatherForecastActivity.locationSetting = (ActivityResultHandler) appComponent2.settingsProvider.get();
                    weatherForecastActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent2.appPreferencesProvider.get();
                    weatherForecastActivity.locationManager = (LocationStateManager) appComponent2.cacheProvider.get();
                    // Only the forecast variant receives weatherPreferences.
                    weatherForecastActivity.weatherPreferences = (WeatherPreferences) appComponent2.ticketCheckProvider.get();
                    break;
                }
                break;
            default:
                if (!this.injected) {
                    this.injected = true;
                    ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) ((WeatherWarningDetailActivityInjector) generatedComponent());
                    WeatherWarningDetailActivity weatherWarningDetailActivity = (WeatherWarningDetailActivity) this;
                    weatherWarningDetailActivity.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
                    weatherWarningDetailActivity.permissionsManager = activityComponentImpl.createLocationProvider();
                    AppComponentBase appComponent2 = activityComponentImpl.appComponent;
                    weatherWarningDetailActivity.locationSetting = (ActivityResultHandler) appComponent2.settingsProvider.get();
                    weatherWarningDetailActivity.orientationEventListenerFactory = (OrientationEventListenerFactory) appComponent2.appPreferencesProvider.get();
                    weatherWarningDetailActivity.locationManager = (LocationStateManager) appComponent2.cacheProvider.get();
                    break;
                }
                break;
        }
    }
}
