/*
 * Public mutable fields with no behaviour; until assigned, the booleans read false and the
 * references read null.
 */
package de.renmeno.mobile.navigationcomponent;

import app.navigation.progress.NavigationTarget;

public final class NavigationState {
  public boolean muted;
  public boolean enabled;
  public VehicleType vehicleType;
  public NavigationTarget destination;
  public boolean active;
}
