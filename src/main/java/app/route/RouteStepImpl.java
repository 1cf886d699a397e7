/*
 * Final RouteStep subtype that passes push, cyclic and stops unchanged to its parent.
 */
package app.route;

import java.util.List;

public final class RouteStepImpl extends RouteStep {
    public RouteStepImpl(String push, List cyclic, String stops) {
        super(push, cyclic, stops);
    }
}
