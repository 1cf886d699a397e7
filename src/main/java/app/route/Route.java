package app.route;

/**
 * A route request as the routing service takes it (RouteImpl holds its values); the navigation's
 * route callback keeps the one it runs.
 */
public abstract class Route extends ValueBase {
}
