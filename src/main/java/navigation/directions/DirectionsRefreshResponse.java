/*
 * An immutable value that holds a refresh response's code, optional message and optional route,
 * with value-based equality, hashing and text form. The code is required and the other two may be
 * null.
 */
package navigation.directions;

import app.route.DirectionsRoute;
import app.route.ValueBase;

public abstract class DirectionsRefreshResponse extends ValueBase {
  public final String code;
  public final String message;
  public final DirectionsRoute route;

  public DirectionsRefreshResponse(String code, String message, DirectionsRoute route) {
    // Rejecting a null code here is what lets equals and hashCode call code methods without null
    // checks.
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    this.message = message;
    this.route = route;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DirectionsRefreshResponse) {
      DirectionsRefreshResponse other = (DirectionsRefreshResponse) o;
      // Message and route compare null-safely; any subclass instance with equal fields counts as
      // equal.
      return code.equals(other.code)
          && (message == null ? other.message == null : message.equals(other.message))
          && (route == null ? other.route == null : route.equals(other.route));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is mixed by XOR and then multiplied by 1000003; a null message or route
    // contributes 0.
    int h = (code.hashCode() ^ 1000003) * 1000003;
    h = (h ^ (message == null ? 0 : message.hashCode())) * 1000003;
    return h ^ (route == null ? 0 : route.hashCode());
  }

  @Override
  public final String toString() {
    return "DirectionsRefreshResponse{code=" + code + ", message=" + message + ", route=" + route + "}";
  }
}
