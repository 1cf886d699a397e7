package routing

/** The navigation's route helpers; the view model keeps one (its step tracker). */
class RouteUtils
