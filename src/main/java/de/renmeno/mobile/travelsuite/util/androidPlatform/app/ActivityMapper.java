/*
 * Builds the injector for one of three membership fragment types, and the type is fixed by the
 * constructor that created the mapper. switchingId 0 handles MembershipDataFragment with
 * PrimaryMembersInjector, and 1 handles MembershipLoggedInFragment with SecondaryMembersInjector.
 * Any other value handles MembershipNonMemberFragment with TertiaryMembersInjector, which alone
 * also receives singletonImpl. The injectors are made without an int tag, so their own switchingId
 * is 0 and they wire fragments through tripsInjector(). InjectorSwitchingProvider's default id
 * group creates these mappers in variants 0 to 2.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import injection.Injector;
import injection.InjectorFactory;
import java.util.Objects;
import membership.MembershipDataFragment;
import membership.MembershipLoggedInFragment;
import membership.MembershipNonMemberFragment;

public final class ActivityMapper implements InjectorFactory {
  public final AppComponentBase singletonImpl;

  public final MembershipActivityInjector target;

  public int switchingId;

  public ActivityMapper(AppComponentBase singletonImpl, MembershipActivityInjector target) {
    this(singletonImpl, target, 0);
  }

  public ActivityMapper(AppComponentBase singletonImpl, MembershipActivityInjector target, int switchingId) {
    this.switchingId = switchingId;
    this.singletonImpl = singletonImpl;
    this.target = target;
  }

  /**
   * Reached by an AppComponentSlotF-typed or untyped null; sets switchingId 2.
   */
  public ActivityMapper(AppComponentBase singletonImpl, MembershipActivityInjector target,
      AppComponentSlotF overloadTag) {
    this(singletonImpl, target, 2);
  }

  /**
   * Chosen when the third argument is statically Object, as with (Object) null; the value is
   * ignored and switchingId becomes 1, the logged-in fragment.
   */
  public ActivityMapper(AppComponentBase singletonImpl, MembershipActivityInjector target, Object overloadTag) {
    this(singletonImpl, target, 1);
  }

  /**
   * Makes a new injector on every call. A fragment of the wrong type fails the cast with
   * ClassCastException, and a null passes the cast but requireNonNull throws NullPointerException.
   */
  @Override
  public final Injector createInjector(Object fragment) {
    switch (switchingId) {
      case 0: {
        Objects.requireNonNull((MembershipDataFragment) fragment);
        return new PrimaryMembersInjector(target);
      }

      case 1: {
        Objects.requireNonNull((MembershipLoggedInFragment) fragment);
        return new SecondaryMembersInjector(target);
      }

      // Every switchingId other than 0 and 1 lands here, including 2 from the AppComponentSlotF
      // constructor.
      default: {
        Objects.requireNonNull((MembershipNonMemberFragment) fragment);
        return new TertiaryMembersInjector(singletonImpl, target);
      }
    }
  }
}
