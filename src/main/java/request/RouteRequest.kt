package request

/** A request for routes, which the routes found answer. */
class RouteRequest
