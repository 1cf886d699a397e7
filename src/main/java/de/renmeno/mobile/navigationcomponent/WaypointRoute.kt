/*
 * Route paired with its waypoints and optional route bounding options.
 */
package de.renmeno.mobile.navigationcomponent

import app.maps.Bbox
import app.maps.LatLon
import app.route.DirectionsRoute

class WaypointRoute(public val waypoints: Array<LatLon>, public val directionsRoute: DirectionsRoute) {
    public var routeOptions: Bbox? = null
}
