/*
 * Hilt activity-retained component that links the app-wide SingletonComponentImpl to per-activity
 * components. Its lifecycle comes from an InjectorSwitchingProvider wrapped in DoubleCheck. The
 * first getActivityRetainedLifecycle() call creates it, and later calls get that same instance.
 * activityComponentBuilder() returns a fresh builder per call. activity(...) must run before
 * build(), or ActivityComponentImpl receives a null activity.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import android.app.Activity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.hilt.android.components.ActivityRetainedComponent;

public final class AppComponentImpl implements ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  public final SingletonComponentImpl singletonImpl;

  /**
   * Alias of this, set by the field initializer, which runs before the constructor body; the
   * provider created in the constructor therefore already gets a non-null reference.
   */
  public final AppComponentImpl appComponentImpl2 = this;

  public final Provider provider;

  public AppComponentImpl(SingletonComponentImpl singletonImpl) {
    this.singletonImpl = singletonImpl;
    // Variant 0 with id 0 builds the retained lifecycle.
    provider = DoubleCheck.provider(new InjectorSwitchingProvider(singletonImpl, appComponentImpl2, 0, 0));
  }

  /** Hilt's entry point: the activity's component, on this retained component and the app graph. */
  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      private Activity activity;

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
      }

      @Override
      public ActivityComponent build() {
        return new ActivityComponentImpl(singletonImpl, appComponentImpl2, activity);
      }
    };
  }

  /** Hilt's entry point: the lifecycle that clears this component's retained objects. */
  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) provider.get();
  }
}
