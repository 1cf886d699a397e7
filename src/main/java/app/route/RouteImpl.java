/*
 * Final subtype of Route with no state or behaviour of its own. Its constructor hands all
 * thirty-two arguments straight to the Route constructor.
 */
package app.route;

import app.directions.CostingOptions;
import app.directions.RouteOption;
import java.util.List;

public final class RouteImpl extends Route {
    public RouteImpl(String id, String user_id, String name, List locations, Boolean mobile, String units1, String units2, String units3, Boolean leaflet_no_wander, Boolean uturn_access, String uturn_icon, String units4, Boolean satellite_hybrid, String leaflet_device_id, String leaflet_feed, Boolean leaflet_map, Boolean uturn_bearing, String units5, String language, String version, String requestType, String requestLanguage, String filename, String request, RouteOption legacy, CostingOptions costingOptions, String name_és_ES, Boolean use_hybrid, String ios, Boolean use_translation, Boolean use_total, Boolean use_turn_by_turn) {
        // Arguments are positional and many share a type, such as the run of Strings units1 to
        // units3. Reordering either parameter list could still compile yet silently swap values
        // between fields.
        super(id, user_id, name, locations, mobile, units1, units2, units3, leaflet_no_wander, uturn_access, uturn_icon, units4, satellite_hybrid, leaflet_device_id, leaflet_feed, leaflet_map, uturn_bearing, units5, language, version, requestType, requestLanguage, filename, request, legacy, costingOptions, name_és_ES, use_hybrid, ios, use_translation, use_total, use_turn_by_turn);
    }
}
