/*
 * Holds one NavigationViewFragment reference, fixed at construction by the final field.
 */
package de.renmeno.mobile.navigationcomponent;

public final class NavigationHolder {
  public final NavigationViewFragment target;

  public NavigationHolder(NavigationViewFragment target) {
    this.target = target;
  }
}
