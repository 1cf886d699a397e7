/*
 * A concrete response subtype that passes all three values straight to the shared constructor.
 */
package navigation.directions;

import app.route.DirectionsRoute;

public final class DirectionsRefreshSuccess extends DirectionsRefreshResponse {
  public DirectionsRefreshSuccess(String code, String message, DirectionsRoute route) {
    super(code, message, route);
  }
}
