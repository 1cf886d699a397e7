package routecallback;

import app.route.DirectionsResponse;
import app.routeprogress.RouteProgress;

/** Told the routes found for a route request (with the progress it was made from), or its error. */
public interface RouteCallback {
	void onRoutesReceived(DirectionsResponse response, RouteProgress request);

	void onRouteError(Throwable throwable);
}
