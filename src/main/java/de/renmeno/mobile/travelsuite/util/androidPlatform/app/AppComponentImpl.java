package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;
import providers.ProviderHelper;
import retained.RetainedComponent;

public final class AppComponentImpl implements RetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  public final AppComponentImpl2 singletonImpl;

  /**
   * Field initializers run before the constructor body, so this is already set when the provider
   * below captures it.
   */
  public final AppComponentImpl appComponentImpl2 = this;

  public final Provider provider;

  public AppComponentImpl(AppComponentImpl2 singletonImpl) {
    this.singletonImpl = singletonImpl;
    // Variant 0 with id 0 builds a RetainedLifecycleHolder.
    provider = ProviderHelper.memoize(new SwitchingProvider2(singletonImpl, appComponentImpl2, 0, 0));
  }
}
