/*
 * Three vehicle kinds whose code, 0 to 2, equals each constant's declaration position.
 */
package de.renmeno.mobile.navigationcomponent;

public enum VehicleType {
  UNKNOWN(0),
  CAR(1),
  TRUCK(2),
  ;

  public final int code;

  private VehicleType(int code) {
    this.code = code;
  }
}
