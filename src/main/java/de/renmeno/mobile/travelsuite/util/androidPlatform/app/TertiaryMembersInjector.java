/*
 * Injects a MembershipNonMemberFragment from the MembershipActivityInjector held as delegate.
 * switchingId 0, from the constructor without an int used by ActivityMapper, wires it through
 * tripsInjector(). switchingId 1, used by FragmentMapper, wires it through membershipInjector().
 * Unlike the other two member injectors, it also holds singletonImpl. Each injection sets
 * membershipPageRepository from a config manager built through CoreProvidersModule on
 * singletonImpl.contextProvider. It sets userCouchbaseStore from singletonImpl's
 * profileStoreProvider, cast to UserCouchbaseStore.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import injection.Injector;
import membership.MembershipNonMemberFragment;
import app.setup.CoreProvidersModule;
import app.membership.UserCouchbaseStore;

public final class TertiaryMembersInjector implements Injector {
  public final AppComponentBase singletonImpl;

  public final Injector delegate;

  public int switchingId;

  public TertiaryMembersInjector(AppComponentBase singletonImpl, MembershipActivityInjector target) {
    this(singletonImpl, (Injector) target, 0);
  }

  /**
   * The int's value is ignored; any int selects switchingId 1.
   */
  public TertiaryMembersInjector(AppComponentBase singletonImpl, MembershipActivityInjector target,
      int overloadTag) {
    this(singletonImpl, (Injector) target, 1);
  }

  /**
   * delegate must be a MembershipActivityInjector or onDepInject fails its cast with
   * ClassCastException.
   */
  public TertiaryMembersInjector(AppComponentBase singletonImpl, Injector delegate, int switchingId) {
    this.switchingId = switchingId;
    this.singletonImpl = singletonImpl;
    this.delegate = delegate;
  }

  @Override
  public final void inject(Object o) {
    switch (switchingId) {
      case 0: {
        onDepInject((MembershipNonMemberFragment) o);
        return;
      }

      default: {
        onDepInject((MembershipNonMemberFragment) o);
        return;
      }
    }
  }

  public final void onDepInject(MembershipNonMemberFragment instance) {
    switch (switchingId) {
      case 0: {
        MembershipActivityInjector componentImpl = (MembershipActivityInjector) delegate;
        MembershipActivityInjector VmCImpl = componentImpl;
        instance.androidInjector = VmCImpl.tripsInjector();
        MembershipActivityInjector CiImpl = componentImpl;
        CiImpl.tripsFragmentInjector();
        // A config manager is requested from CoreProvidersModule on each inject call, in both
        // branches.
        instance.membershipPageRepository = CoreProvidersModule.provideConfigManager(singletonImpl.contextProvider);
        instance.userCouchbaseStore = (UserCouchbaseStore) singletonImpl.profileStoreProvider.get();
        return;
      }

      default: {
        MembershipActivityInjector componentImpl = (MembershipActivityInjector) delegate;
        MembershipActivityInjector VmCImpl = componentImpl;
        instance.androidInjector = VmCImpl.membershipInjector();
        MembershipActivityInjector CiImpl = componentImpl;
        CiImpl.membershipFragmentInjector();
        instance.membershipPageRepository = CoreProvidersModule.provideConfigManager(singletonImpl.contextProvider);
        instance.userCouchbaseStore = (UserCouchbaseStore) singletonImpl.profileStoreProvider.get();
        return;
      }
    }
  }
}
