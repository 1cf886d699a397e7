/*
 * Receives route results and errors and pushes them into a NavigationViewModel. On a response with
 * routes, it stores the chosen route, clears the finished flag, sets the route on the model and
 * turns voice off. Both the success path and the error path mark the bound service's notification
 * state as having received a route.
 */
package navigation;

import android.app.Application;
import android.location.Location;


import com.mapbox.services.android.navigation.v5.navigation.NavigationService;

import feature.FeatureListener;

import java.util.List;

import listeners.ListenerSet;

import navigationservice.NavigationServiceHolder;

import app.navigation2.NavigationViewModel;

import request.RouteRequest;

import app.route.Route;
import app.route.DirectionsRoute;
import route.RouteResponse;

import routecallback.RouteCallback;

import routing.RouteUtils;

import java.util.Objects;

public final class NavigationCallback extends ListenerSet implements RouteCallback {
	public Route routeEngine;
	public DirectionsRoute currentRoute;
	public Location currentLocation;
	public Location previousLocation;
	public double lastDistance;
	public final NavigationViewModel presenter;

	public NavigationCallback(Application context, String tag, NavigationViewModel presenter) {
		super(context, tag);

		this.presenter = presenter;

		// Registers this instance in the inherited registry unless it is already there, so it
		// appears at most once.
		if (!((List) registry).contains(this)) {
			((List) registry).add(this);
		}
	}

	@Override
	public final void onRoutesReceived(RouteResponse response, RouteRequest request) {
		// A null response, or a null or empty route list, leaves the model and all fields
		// unchanged.
		if (response != null) {
			final List routes = response.routes;
			if (routes != null && !routes.isEmpty()) {
				// Example: with a current route and three new routes, the index from
				// findRouteIndex replaces the default first route. With only one route, or no
				// current route, index 0 is used.
				DirectionsRoute route = (DirectionsRoute) routes.get(0);
				final DirectionsRoute currentRoute = this.currentRoute;
				if (currentRoute != null && routes.size() > 1) {
					final int idx = RouteUtils.findRouteIndex(currentRoute, routes);
					route = (DirectionsRoute) routes.get(idx);
				}

				this.currentRoute = route;

				final NavigationViewModel viewModel = presenter;
				viewModel.setFinished(false);
				NavigationViewModel.setRoute(viewModel, route);
				final NavigationViewModel updatedModel = presenter;
				updatedModel.getVoiceLiveData().setValue(Boolean.FALSE);

				final NavigationServiceHolder holder = updatedModel.getServiceConnection();
				final NavigationService service = holder.service;
				// The flag is set only while the service exists and is bound; otherwise this step
				// is skipped.
				if (service != null && holder.isBound) {
					service.notificationState.routeReceived = true;
				}
			}
		}
	}

	@Override
	public final void onRouteError(Throwable throwable) {
		throwable.getMessage();
		final FeatureListener featureListener = (presenter).getRouteCursor();
		if (featureListener != null) {
			Objects.requireNonNull(featureListener.getDelegate());
		}

		final NavigationViewModel viewModel = presenter;
		viewModel.getVoiceLiveData().setValue(Boolean.FALSE);

		final NavigationServiceHolder holder = viewModel.getServiceConnection();
		final NavigationService service = holder.service;
		if (service != null && holder.isBound) {
			service.notificationState.routeReceived = true;
		}
	}

	@Override
	public final void reset() {
		super.reset();

		// Clears only previousLocation; currentRoute, currentLocation and lastDistance keep their
		// values across a reset.
		this.previousLocation = null;
	}
}
