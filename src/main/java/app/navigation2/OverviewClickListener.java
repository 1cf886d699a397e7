/*
 * A click handler for the navigation view, where idx chooses the mode. Kind 0 returns to following
 * mode: it expands the summary sheet as non-hideable (3 is BottomSheetBehavior.STATE_EXPANDED),
 * shows the way name, turns camera tracking back on, moves to the stored target, sets the top map
 * padding and hides the recenter button. Any other kind enters route overview: it hides the way
 * name, clears the map padding, turns tracking off, fits the camera to all route points and then
 * calls A on the view.
 */
package app.navigation2;

import android.content.res.Resources;
import android.view.View;

import app.animation.CameraCallback;
import app.camera.CameraTarget;
import app.camera.RouteHolder;
import app.navigation.MapPadding;
import app.navigation.NavigationComponents;
import app.resources.R;
import app.route.DirectionsRoute;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.services.android.navigation.ui.v5.NavigationView;
import com.mapbox.services.android.navigation.ui.v5.camera.NavigationCamera;

import java.util.ArrayList;
import java.util.List;

public final class OverviewClickListener implements View.OnClickListener {

    public final int idx;

    public final com.bumptech.glide.manager.NavigationPresenter navigationHost;

    public OverviewClickListener(com.bumptech.glide.manager.NavigationPresenter navigationHost, int kind) {
        this.idx = kind;
        this.navigationHost = navigationHost;
    }

    @Override
    public void onClick(View view) {
        switch (idx) {
            case 0: {
                ((BottomSheetControl) navigationHost.view).setSummaryBehaviorHideable(false);
                ((BottomSheetControl) navigationHost.view).setSummaryBehaviorState(3);
                NavigationComponents navigationComponent = (NavigationComponents) ((NavigationView) navigationHost.view).navigationMap;
                if (navigationComponent != null) {
                    navigationComponent.parseState.setWayNameVisible(true, navigationComponent.wayNameLayer);
                }
                NavigationComponents navigationComponent3 = (NavigationComponents) ((NavigationView) navigationHost.view).navigationMap;
                if (navigationComponent3 != null) {
                    NavigationCamera camera = navigationComponent3.camera;
                    camera.trackingEnabled = true;
                    CameraTarget cameraTarget = (CameraTarget) camera.cameraTarget;
                    if (cameraTarget != null) {
                        // cameraTarget stays null until something assigns it, as
                        // NavigationObserver does on resume. A click before that only turns
                        // tracking on, without moving the camera.
                        camera.moveTo(cameraTarget, true, false);
                    }
                    // The top padding is wayNameTop when the way-name state is enabled, and
                    // sheetTop otherwise.
                    if (navigationComponent3.parseState.enabled) {
                        MapPadding mapPadding = navigationComponent3.padding;
                        mapPadding.mapboxMap.setPadding(0, mapPadding.wayNameTop, 0, 0);
                    } else {
                        MapPadding mapPadding = navigationComponent3.padding;
                        mapPadding.mapboxMap.setPadding(0, mapPadding.sheetTop, 0, 0);
                    }
                }
                View navigationInstructionLayout = ((NavigationView) navigationHost.view).recenterBtn;
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden button keeps its layout
                // space.
                if (navigationInstructionLayout.getVisibility() == 0) {
                    navigationInstructionLayout.setVisibility(4);
                }
                break;
            }
            default: {
                NavigationComponents navigationComponents = (NavigationComponents) ((NavigationView) navigationHost.view).navigationMap;
                if (navigationComponents != null) {
                    navigationComponents.parseState.setWayNameVisible(false, navigationComponents.wayNameLayer);
                }
                NavigationView host = (NavigationView) navigationHost.view;
                // Without a navigationMap, all padding and camera work is skipped, but A still
                // runs.
                if (host.navigationMap != null) {
                    Resources resources = host.getContext().getResources();
                    // The order is left, top, right, bottom, the same order newLatLngBounds takes
                    // below.
                    int[] paddings = {
                            (int) resources.getDimension(R.dimen.navigation_route_overview_left_right_padding),
                            (int) resources.getDimension(R.dimen.navigation_instruction_layout_height),
                            0,
                            (int) resources.getDimension(R.dimen.navigation_summary_bottomsheet_height)
                    };

                    // Example: dimensions of 16, 56 and 100 px give paddings 16, 112, 16 and 200.
                    // Right copies left, and top and bottom are doubled.
                    paddings[1] *= 2;
                    paddings[2] = paddings[0];
                    paddings[3] *= 2;
                    NavigationComponents navigationComponents4 = (NavigationComponents) host.navigationMap;
                    MapPadding mapPadding = navigationComponents4.padding;
                    // The map's own padding is cleared before fitting, so the route is inset only
                    // by paddings.
                    int[] zeroPadding = MapPadding.ZERO_PADDING;
                    mapPadding.mapboxMap.setPadding(zeroPadding[0], zeroPadding[1], zeroPadding[2], zeroPadding[3]);
                    NavigationCamera camera = navigationComponents4.camera;
                    camera.trackingEnabled = false;
                    DirectionsRoute route = (DirectionsRoute) camera.route;
                    RouteHolder routeHolder = (RouteHolder) ((tracking.ProgressTracker) camera.progressTracker).b.k;
                    List points = routeHolder.points;
                    // Points are loaded from the camera's route only when none are held yet. With
                    // neither points nor a route, nothing is fitted.
                    if ((points == null || points.isEmpty()) && route != null) {
                        routeHolder.loadRoute(route);
                    }
                    List points2 = routeHolder.points;
                    // LatLngBounds.Builder.build rejects fewer than two points, so a one-point
                    // route leaves the camera where it is.
                    if (points2 != null && !points2.isEmpty() && points2.size() > 1) {
                        // A 150 ms animation first flattens tilt and bearing to 0. The
                        // fit-to-bounds update is stored on the CameraCallback passed to that
                        // animation rather than applied here.
                        com.mapbox.mapboxsdk.camera.CameraUpdate cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(
                                new CameraPosition.Builder().tilt(0.0).bearing(0.0).build());
                        ArrayList<LatLng> locations = new ArrayList<>();
                        for (Point point : (List<Point>) points2) {
                            locations.add(new LatLng(point.latitude(), point.longitude()));
                        }

                        LatLngBounds bounds = new LatLngBounds.Builder().includes(locations).build();
                        com.mapbox.mapboxsdk.camera.CameraUpdate cameraUpdate2 = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngBounds(bounds, paddings[0], paddings[1], paddings[2], paddings[3]);
                        CameraCallback cameraCallback = new CameraCallback();
                        cameraCallback.update = cameraUpdate2;
                        (cameraCallback.map = camera.mapboxMap).animateCamera(cameraUpdate, 150, cameraCallback);
                    }
                }
                ((NavigationView) navigationHost.view).A();
                break;
            }
        }
    }
}
