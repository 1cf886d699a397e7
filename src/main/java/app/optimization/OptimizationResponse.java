/*
 * Serializable value type for an optimization result: a code string plus lists of waypoints and
 * trips. equals, hashCode and toString are final and cover all three fields, any of which may be
 * null. Two responses are equal when each field is null in both or equal by its own equals,
 * whatever their concrete subclass.
 */
package app.optimization;

import app.tracking.TrackingStrings;

import java.io.Serializable;
import java.util.List;

public abstract class OptimizationResponse implements Serializable {
  public final String code;
  public final List trips;
  public final List waypoints;

  public OptimizationResponse(String code, List waypoints, List trips) {
    this.code = code;
    this.waypoints = waypoints;
    this.trips = trips;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // instanceof accepts any subclass, so instances of different subclasses with the same fields
    // are equal.
    if (obj instanceof OptimizationResponse) {
      OptimizationResponse optimizationResponse = (OptimizationResponse) obj;
      String ownCode = this.code;
      if (ownCode == null ? optimizationResponse.code == null : ownCode.equals(optimizationResponse.code)) {
        List ownWaypoints = this.waypoints;
        if (ownWaypoints == null ? optimizationResponse.waypoints == null : ownWaypoints.equals(
            optimizationResponse.waypoints)) {
          List ownTrips = this.trips;
          if (ownTrips == null ? optimizationResponse.trips == null : ownTrips.equals(
              optimizationResponse.trips)) {
            return true;
          }
        }
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    String ownCode = this.code;
    int hashCode = ownCode == null ? 0 : ownCode.hashCode();
        List ownWaypoints = this.waypoints;
        // Computes ((codeHash ^ 1000003) * 1000003 ^ waypointsHash) * 1000003 ^ tripsHash, with
        // int overflow wrapping. A null field contributes 0, so responses that equals treats as
        // equal get the same hash.
        return ((((hashCode ^ 1000003) * 1000003) ^ (ownWaypoints == null ? 0 : ownWaypoints.hashCode())) * 1000003) ^ (this.trips == null ? 0 : this.trips.hashCode());
  }

  @Override
  public final String toString() {
    // Example: code "Ok" with empty lists prints as OptimizationResponse{code=Ok, waypoints=[],
    // trips=[]}.
    StringBuilder append =
        new StringBuilder("OptimizationResponse{code=").append(this.code).append(", waypoints=");
    append.append(this.waypoints);
    append.append(", trips=");
    // The text up to ", trips=" is built here; trips and the closing brace follow.
    return append.append(this.trips).append("}").toString();
  }
}
