/*
 * Builds the injector for one of three membership fragment types, and the type is fixed by the
 * constructor that created the mapper. switchingId 0 maps to MembershipDataFragment, 1 to
 * MembershipLoggedInFragment, and any other value to MembershipNonMemberFragment. Unlike
 * ActivityMapper, it passes an int 0 to each injector, which selects their int-tagged constructor.
 * Their switchingId becomes 1, so they wire fragments through membershipInjector() and
 * membershipFragmentInjector(). InjectorSwitchingProvider id 4 creates these mappers in variants 0
 * to 2.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import injection.Injector;
import injection.InjectorFactory;
import java.util.Objects;
import membership.MembershipDataFragment;
import membership.MembershipLoggedInFragment;
import membership.MembershipNonMemberFragment;

public final class FragmentMapper implements InjectorFactory {
  public final AppComponentBase singletonImpl;

  public final MembershipActivityInjector target;

  public int switchingId;

  public FragmentMapper(AppComponentBase singletonImpl, MembershipActivityInjector target) {
    this(singletonImpl, target, 0);
  }

  public FragmentMapper(AppComponentBase singletonImpl, MembershipActivityInjector target, int switchingId) {
    this.switchingId = switchingId;
    this.singletonImpl = singletonImpl;
    this.target = target;
  }

  public FragmentMapper(AppComponentBase singletonImpl, MembershipActivityInjector target,
      AppComponentSlotF overloadTag) {
    // Reached by an AppComponentSlotF-typed or untyped null; sets switchingId 2.
    this(singletonImpl, target, 2);
  }

  /**
   * Chosen by a statically Object third argument such as (Object) null; the value is ignored and
   * switchingId becomes 1.
   */
  public FragmentMapper(AppComponentBase singletonImpl, MembershipActivityInjector target, Object overloadTag) {
    this(singletonImpl, target, 1);
  }

  /**
   * Makes a new injector per call; a wrong fragment type throws ClassCastException at the cast,
   * and null throws NullPointerException from requireNonNull.
   */
  @Override
  public final Injector createInjector(Object instance) {
    switch (switchingId) {
      case 0: {
        Objects.requireNonNull((MembershipDataFragment) instance);
        // The 0 is only an overload tag; any int gives the injector switchingId 1.
        return new PrimaryMembersInjector(target, 0);
      }

      case 1: {
        Objects.requireNonNull((MembershipLoggedInFragment) instance);
        return new SecondaryMembersInjector(target, 0);
      }

      default: {
        Objects.requireNonNull((MembershipNonMemberFragment) instance);
        return new TertiaryMembersInjector(singletonImpl, target, 0);
      }
    }
  }
}
