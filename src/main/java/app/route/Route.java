package app.route;

/**
 * The routing request a route was made for (its locations, costing and language), as the
 * routing service's values give it.
 */
public abstract class Route extends ValueBase {
}
