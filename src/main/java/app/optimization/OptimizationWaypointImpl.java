/*
 * Concrete OptimizationWaypoint that only forwards its four values to the base constructor.
 */
package app.optimization;

public final class OptimizationWaypointImpl extends OptimizationWaypoint {

  public OptimizationWaypointImpl(int waypointIndex, int tripsIndex, String name, double[] rawLocation) {
    super(waypointIndex, tripsIndex, name, rawLocation);
  }
}
