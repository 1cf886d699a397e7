package routecallback

import request.RouteRequest
import route.RouteResponse

/** Told of the routes a route request found, or of its failure. */
interface RouteCallback {
    fun onRoutesReceived(response: RouteResponse?, request: RouteRequest?)

    fun onRouteError(throwable: Throwable)
}
