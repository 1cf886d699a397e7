package app.route;

import java.util.List;

/**
 * One route of a directions response: its legs between the waypoints, in driving order.
 */
public abstract class DirectionsRoute extends ValueBase {
    public DirectionsRoute(List<RouteLeg> legs) {
        this.legs = legs;
    }

    public final List<RouteLeg> legs;
}
