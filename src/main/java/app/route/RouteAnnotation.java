package app.route;

/**
 * The per-segment annotation of a leg.
 */
public abstract class RouteAnnotation extends ValueBase {
}
