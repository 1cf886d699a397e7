/*
 * Single-method callback; implementers receive onNavigationFinished with no arguments.
 */
package de.renmeno.mobile.navigationcomponent;

public interface NavigationListener {
  void onNavigationFinished();
}
