package routing

import app.route.DirectionsRoute

/** The navigation's route helpers; the view model keeps one (its step tracker). */
class RouteUtils {
    companion object {
        /** The index in [routes] of the route with the same legs as [current]; 0 (the best route) when none has. */
        @JvmStatic
        fun findRouteIndex(current: DirectionsRoute, routes: List<*>): Int =
            routes.indexOfFirst { it === current || (it as? DirectionsRoute)?.legs == current.legs }.coerceAtLeast(0)
    }
}
