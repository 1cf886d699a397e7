package navigation.directions;

import app.route.g_2;

/**
 * Equals any DirectionsRefreshResponse subtype that holds the same three fields.
 */
public final class DirectionsRefreshSuccess extends DirectionsRefreshResponse {
  public DirectionsRefreshSuccess(String code, String message, g_2 route) {
    super(code, message, route);
  }
}
