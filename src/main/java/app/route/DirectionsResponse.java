package app.route;

import java.util.List;

/**
 * The routing service's answer to a route request: the routes found, the first the best.
 */
public class DirectionsResponse extends ValueBase {
    public final List<DirectionsRoute> routes;

    public DirectionsResponse(List<DirectionsRoute> routes) {
        this.routes = routes;
    }
}
