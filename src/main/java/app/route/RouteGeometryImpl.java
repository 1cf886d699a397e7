/*
 * Final RouteGeometry subtype that adds nothing, passing its seven arguments in order to the
 * RouteGeometry constructor.
 */
package app.route;

import java.util.List;

public final class RouteGeometryImpl extends RouteGeometry {
    public RouteGeometryImpl(double[] decimal, List types, List length, List name, Integer precision, Integer offset, List summary) {
        super(decimal, types, length, name, precision, offset, summary);
    }
}
