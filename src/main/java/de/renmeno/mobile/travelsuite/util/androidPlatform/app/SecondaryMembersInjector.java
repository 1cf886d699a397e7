/*
 * Injects a MembershipLoggedInFragment from the MembershipActivityInjector held as delegate.
 * switchingId 0, from the one-argument constructor used by ActivityMapper, wires the fragment
 * through tripsInjector() and tripsFragmentInjector(). switchingId 1, from the int-tagged
 * constructor used by FragmentMapper, uses membershipInjector() and membershipFragmentInjector().
 * Both branches set the interaction handler from the delegate's provider. inject() only casts the
 * object and forwards it to onDepInject().
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import de.renmeno.mobile.logincomponent.ui.clubcard.ScreenBrightnessIncreaser;
import de.renmeno.mobile.logincomponent.ui.membership.MembershipDetailsInteractionHandler;
import injection.Injector;
import app.state3.MarkableLifecycleOwner;
import membership.MembershipLoggedInFragment;

public final class SecondaryMembersInjector implements Injector {
  public final Injector delegate;

  public int switchingId;

  public SecondaryMembersInjector(MembershipActivityInjector target) {
    this((Injector) target, 0);
  }

  /**
   * Any int, whatever its value, selects switchingId 1.
   */
  public SecondaryMembersInjector(MembershipActivityInjector target, int overloadTag) {
    this((Injector) target, 1);
  }

  /**
   * delegate must be a MembershipActivityInjector; onDepInject casts it and throws
   * ClassCastException otherwise.
   */
  public SecondaryMembersInjector(Injector delegate, int switchingId) {
    this.switchingId = switchingId;
    this.delegate = delegate;
  }

  @Override
  public final void inject(Object o) {
    switch (switchingId) {
      case 0: {
        onDepInject((MembershipLoggedInFragment) o);
        return;
      }

      default: {
        onDepInject((MembershipLoggedInFragment) o);
        return;
      }
    }
  }

  public final void onDepInject(MembershipLoggedInFragment instance) {
    switch (switchingId) {
      case 0: {
        MembershipActivityInjector componentImpl = (MembershipActivityInjector) delegate;
        MembershipActivityInjector VmCImpl = componentImpl;
        instance.androidInjector = VmCImpl.tripsInjector();
        MembershipActivityInjector CiImpl = componentImpl;
        CiImpl.tripsFragmentInjector();
        instance.membershipDetailsInteractionHandler =
            (MembershipDetailsInteractionHandler) componentImpl.interactionHandlerProvider.get();
        // A new ScreenBrightnessIncreaser and MarkableLifecycleOwner are created on every inject
        // call, so injecting the same fragment twice replaces the earlier pair; the same holds in
        // the other branch.
        instance.brightnessIncreaser = new ScreenBrightnessIncreaser();
        instance.manualLifecycleOwner = new MarkableLifecycleOwner();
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
        instance.brightnessIncreaser = new ScreenBrightnessIncreaser();
        instance.manualLifecycleOwner = new MarkableLifecycleOwner();
        return;
      }
    }
  }
}
