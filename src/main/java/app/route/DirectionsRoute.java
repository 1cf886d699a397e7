package app.route;

import com.mapbox.api.directions.v5.models.RouteOptions;
import java.util.List;

/**
 * One route of a directions response: its legs between the waypoints, in driving order.
 */
public abstract class DirectionsRoute extends ValueBase {
    public DirectionsRoute(List<RouteLeg> legs) {
        this.legs = legs;
    }

    public final List<RouteLeg> legs;
    /** The options the route was requested with (voice and banner instructions), when known. */
    public RouteOptions routeOptions;
}
