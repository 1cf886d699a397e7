/*
 * Concrete OptimizationResponse that adds nothing and passes code, waypoints and trips straight to
 * the base constructor.
 */
package app.optimization;

import java.util.List;

public final class OptimizationResponseImpl extends OptimizationResponse {

  public OptimizationResponseImpl(String code, List waypoints, List trips) {
    super(code, waypoints, trips);
  }
}
