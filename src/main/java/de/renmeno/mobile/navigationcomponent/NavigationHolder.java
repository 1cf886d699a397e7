package de.renmeno.mobile.navigationcomponent;

/**
 * Holds one fragment reference set at construction; the final field cannot be reassigned
 * afterwards.
 */
public final class NavigationHolder {
  public final NavigationFragment2 target;

  public NavigationHolder(NavigationFragment2 target) {
    this.target = target;
  }
}
