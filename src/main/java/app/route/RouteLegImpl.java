/*
 * Final RouteLeg subtype that adds no state. It forwards its twelve arguments in the same order to
 * the RouteLeg constructor and inherits that class's equality and hashing.
 */
package app.route;

import java.util.List;

public final class RouteLegImpl extends RouteLeg {
    public RouteLegImpl(Double distance, Double duration, Double energy, List countryCodes, Double longestTunnelLength, List routingHints, List charges, List vignettes, List corridorElements, String summary, List steps, RouteAnnotation annotation) {
        super(distance, duration, energy, countryCodes, longestTunnelLength, routingHints, charges, vignettes, corridorElements, summary, steps, annotation);
    }
}
