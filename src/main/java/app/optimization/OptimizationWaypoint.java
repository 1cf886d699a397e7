/*
 * Serializable value type for one optimized waypoint: its waypoint and trip indexes, a name, and a
 * raw coordinate array. equals, hashCode and toString are final. The array is compared, hashed and
 * printed by content through Arrays, so two waypoints holding separate arrays with the same
 * numbers are equal.
 */
package app.optimization;

import java.io.Serializable;
import java.util.Arrays;

public abstract class OptimizationWaypoint implements Serializable {
  public final String name;
  /**
   * Stored as passed, so later writes to the caller's array change this waypoint's equality and
   * hash.
   */
  public final double[] rawLocation;
  public final int tripsIndex;
  public final int waypointIndex;

  public OptimizationWaypoint(int waypointIndex, int tripsIndex,
      String name, double[] rawLocation) {
    this.waypointIndex = waypointIndex;
    this.tripsIndex = tripsIndex;
    this.name = name;
    this.rawLocation = rawLocation;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof OptimizationWaypoint) {
      OptimizationWaypoint optimizationWaypoint = (OptimizationWaypoint) obj;
      if (this.waypointIndex == optimizationWaypoint.waypointIndex && this.tripsIndex == optimizationWaypoint.tripsIndex) {
        String ownName = this.name;
        if ((ownName == null ? optimizationWaypoint.name == null : ownName.equals(optimizationWaypoint.name)) && Arrays.equals(
            this.rawLocation, optimizationWaypoint.rawLocation)) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int waypoint = this.waypointIndex;
    int trips = this.tripsIndex;
    String ownName = this.name;
    // Chains the fields in order with the same step: XOR, then multiply by 1000003, with int
    // overflow wrapping. A null name adds 0, and Arrays.hashCode gives 0 for a null array.
    return ((((((waypoint ^ 1000003) * 1000003) ^ trips) * 1000003) ^ (
        ownName == null ? 0 : ownName.hashCode())) * 1000003) ^ Arrays.hashCode(
        this.rawLocation);
  }

  @Override
  public final String toString() {
    // Example: indexes 0 and 1, name "A" and location {1.0, 2.0} print as
    // OptimizationWaypoint{waypointIndex=0, tripsIndex=1, name=A, rawLocation=[1.0, 2.0]}.
    return "OptimizationWaypoint{waypointIndex=" + this.waypointIndex + ", tripsIndex=" + this.tripsIndex + ", name=" + this.name + ", rawLocation=" + Arrays.toString(
        this.rawLocation) + "}";
  }
}
