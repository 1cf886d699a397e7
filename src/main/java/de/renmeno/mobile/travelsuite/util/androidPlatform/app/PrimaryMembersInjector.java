/*
 * Injects a MembershipDataFragment from the MembershipActivityInjector held as delegate.
 * switchingId 0, from the one-argument constructor used by ActivityMapper, sets androidInjector
 * from tripsInjector() and calls tripsFragmentInjector(). switchingId 1, from the int-tagged
 * constructor used by FragmentMapper, uses membershipInjector() and membershipFragmentInjector()
 * instead. Both branches then take membershipDetailsInteractionHandler from the delegate's
 * interactionHandlerProvider. inject() only casts and forwards; the branch is chosen in
 * onDepInject().
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import de.renmeno.mobile.logincomponent.ui.membership.MembershipDetailsInteractionHandler;
import injection.Injector;
import membership.MembershipDataFragment;

public final class PrimaryMembersInjector implements Injector {
  public final Injector delegate;

  public int switchingId;

  public PrimaryMembersInjector(MembershipActivityInjector target) {
    this((Injector) target, 0);
  }

  /**
   * The int's value is ignored; any int selects switchingId 1.
   */
  public PrimaryMembersInjector(MembershipActivityInjector target, int overloadTag) {
    this((Injector) target, 1);
  }

  /**
   * delegate must be a MembershipActivityInjector, since onDepInject casts it and otherwise throws
   * ClassCastException.
   */
  public PrimaryMembersInjector(Injector delegate, int switchingId) {
    this.switchingId = switchingId;
    this.delegate = delegate;
  }

  @Override
  public final void inject(Object o) {
    switch (switchingId) {
      case 0: {
        onDepInject((MembershipDataFragment) o);
        return;
      }

      default: {
        onDepInject((MembershipDataFragment) o);
        return;
      }
    }
  }

  public final void onDepInject(MembershipDataFragment instance) {
    switch (switchingId) {
      case 0: {
        MembershipActivityInjector componentImpl = (MembershipActivityInjector) delegate;
        MembershipActivityInjector VmCImpl = componentImpl;
        instance.androidInjector = VmCImpl.tripsInjector();
        MembershipActivityInjector CiImpl = componentImpl;
        CiImpl.tripsFragmentInjector();
        instance.membershipDetailsInteractionHandler =
            (MembershipDetailsInteractionHandler) componentImpl.interactionHandlerProvider.get();
        return;
      }

      default: {
        MembershipActivityInjector componentImpl = (MembershipActivityInjector) delegate;
        MembershipActivityInjector VmCImpl = componentImpl;
        instance.androidInjector = VmCImpl.membershipInjector();
        MembershipActivityInjector CiImpl = componentImpl;
        CiImpl.membershipFragmentInjector();
        instance.membershipDetailsInteractionHandler =
            (MembershipDetailsInteractionHandler) componentImpl.interactionHandlerProvider.get();
        return;
      }
    }
  }
}
