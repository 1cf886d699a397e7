/*
 * Builds an injector for one of two license fragment types. The two-argument constructor gives
 * switchingId 0, which handles LicensesDetailFragment. Any other value handles
 * LicensesListFragment. Both produce an InjectionProvider over singletonImpl and activityInjector
 * and differ only in which InjectionProvider constructor runs. InjectorSwitchingProvider id 3
 * gives 0 for variant 1 and, through an untyped null, 1 for variant 0.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import injection.Injector;
import injection.InjectorFactory;
import java.util.Objects;
import app.web.LicensesDetailFragment;
import app.web.LicensesListFragment;

public final class LicensesInjectorFactory implements InjectorFactory {
  public final AppComponentBase singletonImpl;

  public final ActivityInjector activityInjector;

  public int switchingId;

  public LicensesInjectorFactory(AppComponentBase singletonImpl, ActivityInjector activityInjector) {
    this(singletonImpl, activityInjector, 0);
  }

  public LicensesInjectorFactory(AppComponentBase singletonImpl, ActivityInjector activityInjector,
      int switchingId) {
    this.switchingId = switchingId;
    this.singletonImpl = singletonImpl;
    this.activityInjector = activityInjector;
  }

  /**
   * The tag's value is ignored; switchingId becomes 1, the list fragment.
   */
  public LicensesInjectorFactory(AppComponentBase singletonImpl, ActivityInjector activityInjector,
      Object overloadTag) {
    this(singletonImpl, activityInjector, 1);
  }

  @Override
  public final Injector createInjector(Object fragment) {
    switch (switchingId) {
      case 0: {
        Objects.requireNonNull((LicensesDetailFragment) fragment);
        return new InjectionProvider(singletonImpl, activityInjector);
      }

      default: {
        Objects.requireNonNull((LicensesListFragment) fragment);
        return new InjectionProvider(singletonImpl, activityInjector, 0);
      }
    }
  }
}
