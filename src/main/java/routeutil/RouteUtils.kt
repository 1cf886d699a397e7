package routeutil

import app.route.DirectionsRoute

object RouteUtils {
    /** The index of the route among [routes] that runs the same legs as [current]; the first (0) when none does. */
    @JvmStatic
    fun findRouteIndex(current: DirectionsRoute, routes: List<*>): Int =
        routes.indexOfFirst { (it as? DirectionsRoute)?.legs == current.legs }.coerceAtLeast(0)
}
