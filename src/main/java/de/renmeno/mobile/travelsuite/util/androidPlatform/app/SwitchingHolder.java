/*
 * Implements SetupContract while only storing a parent ServiceFactory and a fixed switchingId; it
 * declares no methods of its own.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import setup.SetupContract;

public final class SwitchingHolder
    implements SetupContract {
  public final ServiceFactory parent;

  public final int switchingId;

  public SwitchingHolder(ServiceFactory parent, int switchingId) {
    this.switchingId = switchingId;
    this.parent = parent;
  }
}
