/*
 * Builds injection objects, chosen first by id and then by variant, and returns a fresh object on
 * each get() call. Callers that need one shared instance wrap it, as AppComponentImpl does with
 * DoubleCheck. Within a group, a variant with no case throws AssertionError carrying that variant.
 * Any id outside 0 to 6 falls into the default group. That group mirrors id 4 but builds
 * ActivityMapper instead of FragmentMapper and casts the activity to TripsMembershipActivity.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import app.login.ConfigManagerHolder;
import app.auth.LocalizedAttachmentFinder;
import de.renmeno.mobile.logincomponent.ui.membership.MembershipDetailsInteractionHandler;
import de.renmeno.mobile.travelsuite.ui.menu.membership.TripsMembershipActivity;
import javax.inject.Provider;
import membership.MembershipFragmentProvider;
import membership.MembershipNavigator;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import app.setup.CoreProvidersModule;

public final class InjectorSwitchingProvider implements Provider {
  public final AppComponentBase singletonImpl;

  /**
   * Cast according to id: CountryInfoActivityInjector for id 1, ActivityInjector for id 3, and
   * MembershipActivityInjector for id 4 and the default branch. A mismatched object fails with
   * ClassCastException only when get() runs.
   */
  public final Object data;

  /**
   * Valid variants: 0 for ids 0 and 5; 0 to 1 for ids 2, 3 and 6; 0 to 4 for id 1; and 0 to 5 for
   * id 4 and the default group.
   */
  public final int variant;

  public final int id;

  /**
   * Argument order is variant before id, so AppComponentImpl's (..., 0, 0) is id 0 variant 0, and
   * (s, d, 2, 4) would be id 4 variant 2, a FragmentMapper with switchingId 2.
   */
  public InjectorSwitchingProvider(AppComponentBase singletonImpl, Object data, int variant, int id) {
    this.id = id;
    this.singletonImpl = singletonImpl;
    this.data = data;
    this.variant = variant;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        switch (variant) {
          case 0:
            // Static factory call; this group uses neither singletonImpl nor data.
            return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default:
            throw new AssertionError(variant);
        }
      }

      case 1: {
        // The null argument only selects the constructor overload
        switch (variant) {
          case 0:
            return new FragmentInjectorFactory(singletonImpl, (CountryInfoActivityInjector) data, (Object) null);

          case 1:
            return new FragmentInjectorFactory(singletonImpl, (CountryInfoActivityInjector) data, (AppComponentSlotE) null);

          case 2:
            // Variant 2 calls the two-argument constructor, the only one in this group without a
            // null tag.
            return new FragmentInjectorFactory(singletonImpl, (CountryInfoActivityInjector) data);

          case 3:
            return new FragmentInjectorFactory(singletonImpl, (CountryInfoActivityInjector) data,
                (AppComponentSlotF) null);

          case 4:
            return new FragmentInjectorFactory(singletonImpl, (CountryInfoActivityInjector) data, (AppComponentSlotD) null);

          default:
            throw new AssertionError(variant);
        }
      }

      case 2: {
        switch (variant) {
          case 0:
            // Passes this provider itself along with 0; id 6 variant 0 passes 1 instead.
            return new DataSourceFactory(this, 0);

          case 1:
            // The same finder is also built by id 5 variant 0 and id 6 variant 1. Each call builds
            // it anew.
            return new LocalizedAttachmentFinder(CoreProvidersModule.provideCouchbaseWrapper(singletonImpl.contextProvider));

          default:
            throw new AssertionError(variant);
        }
      }

      case 3: {
        switch (variant) {
          case 0:
            // The untyped null cannot bind to the int overload, so the Object one runs and
            // switchingId becomes 1, the license list fragment; variant 1 gives 0, the detail
            // fragment.
            return new LicensesInjectorFactory(singletonImpl, (ActivityInjector) data, null);

          case 1:
            return new LicensesInjectorFactory(singletonImpl, (ActivityInjector) data);

          default:
            throw new AssertionError(variant);
        }
      }

      case 4: {
        switch (variant) {
          case 0:
            // Two-argument constructor, so switchingId 0 and the data fragment; variant 1's
            // (Object) null gives 1, the logged-in fragment.
            return new FragmentMapper(singletonImpl, (MembershipActivityInjector) data);

          case 1:
            return new FragmentMapper(singletonImpl, (MembershipActivityInjector) data, (Object) null);

          case 2:
            // An untyped null resolves to the most specific overload, the AppComponentSlotF one, which sets
            // switchingId 2 (non-member fragment).
            return new FragmentMapper(singletonImpl, (MembershipActivityInjector) data, null);

          case 3:
            // Needs neither singletonImpl nor data.
            return new MembershipFragmentProvider();

          case 4: {
            MembershipActivityInjector injector = (MembershipActivityInjector) data;
            // The navigator is whatever the injector's navigatorProvider returns, and the activity
            // is passed uncast here, unlike the default group.
            return new MembershipDetailsInteractionHandler(injector.activity,
                (MembershipNavigator) injector.navigatorProvider.get());
          }

          case 5: {
            MembershipActivityInjector injector = (MembershipActivityInjector) data;
            // The config manager is built from the injector's own component contextProvider, not
            // from singletonImpl, and a new navigator and holder come with each call.
            return new MembershipNavigator(injector.activity,
                new ConfigManagerHolder(CoreProvidersModule.provideConfigManager(injector.component.contextProvider)));
          }

          default:
            throw new AssertionError(variant);
        }
      }

      case 5: {
        switch (variant) {
          case 0:
            return new LocalizedAttachmentFinder(CoreProvidersModule.provideCouchbaseWrapper(singletonImpl.contextProvider));

          default:
            throw new AssertionError(variant);
        }
      }

      case 6: {
        switch (variant) {
          case 0:
            // Same class as id 2 variant 0 but with 1 as the second argument.
            return new DataSourceFactory(this, 1);

          case 1:
            return new LocalizedAttachmentFinder(CoreProvidersModule.provideCouchbaseWrapper(singletonImpl.contextProvider));

          default:
            throw new AssertionError(variant);
        }
      }

      // Reached by any id not in 0 to 6, negative ones included.
      default: {
        switch (variant) {
          case 0:
            // Two-argument constructor gives switchingId 0, the data fragment; variant 1 gives 1,
            // the logged-in fragment.
            return new ActivityMapper(singletonImpl, (MembershipActivityInjector) data);

          case 1:
            return new ActivityMapper(singletonImpl, (MembershipActivityInjector) data, (Object) null);

          case 2:
            // As with FragmentMapper, the untyped null picks the AppComponentSlotF overload and so switchingId
            // 2.
            return new ActivityMapper(singletonImpl, (MembershipActivityInjector) data, null);

          case 3:
            return new MembershipFragmentProvider();

          case 4: {
            MembershipActivityInjector injector = (MembershipActivityInjector) data;
            // injector.activity must be a TripsMembershipActivity, or get() throws
            // ClassCastException.
            return new MembershipDetailsInteractionHandler((TripsMembershipActivity) injector.activity,
                (MembershipNavigator) injector.navigatorProvider.get());
          }

          case 5: {
            MembershipActivityInjector injector = (MembershipActivityInjector) data;
            // Same activity cast as variant 4; the config manager again comes from
            // injector.component, not singletonImpl.
            return new MembershipNavigator((TripsMembershipActivity) injector.activity,
                new ConfigManagerHolder(CoreProvidersModule.provideConfigManager(injector.component.contextProvider)));
          }

          default:
            throw new AssertionError(variant);
        }
      }
    }
  }
}
