package route

import app.route.DirectionsRoute

/** The routes a route request found, the best first. */
class RouteResponse(@JvmField val routes: List<DirectionsRoute>?)
