/*
 * A LiveData Observer whose mIndex chooses how a new value is applied to the NavigationView that
 * target.target holds. Index 0 takes a destination Point and adds a themed marker for it. Any
 * other index takes a Location. It first resumes a pending route on the navigation camera, once
 * per set resumeState, then pushes the location to the location component and refreshes the
 * way-name label from the street under that location. Both paths do nothing when the value or the
 * view's navigationMap is null.
 */
package app.navigation2;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;

import androidx.lifecycle.Observer;

import app.camera.CameraTarget;
import app.navigation.NavigationComponents;
import app.navigation.WayNameState;
import app.navigation.progress.ThemeUtils;
import app.resources.R;
import app.route.DirectionsRoute;

import appbar.TaggedDelegate;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.services.android.navigation.ui.v5.NavigationView;
import com.mapbox.services.android.navigation.ui.v5.camera.NavigationCamera;

import java.util.List;

public final class NavigationObserver implements Observer {
    public final int mIndex;
    public final TaggedDelegate target;

    public NavigationObserver(TaggedDelegate owner, int mIndex) {
        this.mIndex = mIndex;
        this.target = owner;
    }

    @Override
    public void onChanged(Object obj) {
        // The type of obj must match mIndex: a Point for 0 and a Location otherwise. A wrong
        // pairing fails at the cast.
        switch (mIndex) {
            case 0: {
                Point point = (Point) obj;
                // Null values and a missing navigationMap are ignored rather than raising errors.
                if (point != null) {
                    // target.target must be a NavigationPresenter whose view is a NavigationView,
                    // or these casts throw.
                    NavigationView navigationViewHost = (NavigationView) ((com.bumptech.glide.manager.NavigationPresenter) this.target.target).view;
                    NavigationComponents navigationComponents = (NavigationComponents) navigationViewHost.navigationMap;
                    if (navigationComponents != null) {
                        Context context = navigationViewHost.getContext();
                        LatLng position = new LatLng(point.latitude(), point.longitude());
                        // The icon drawable comes from the theme attribute
                        // navigation_navigationViewDestinationMarker, so each theme can supply its
                        // own.
                        int resourceId = ThemeUtils.resolveAttribute(context, R.attr.navigation_navigationViewDestinationMarker).resourceId;
                        com.mapbox.mapboxsdk.annotations.Icon icon = com.mapbox.mapboxsdk.annotations.IconFactory.getInstance(context)
                                .fromResource(resourceId);
                        com.mapbox.mapboxsdk.annotations.MarkerOptions markerOptions = new com.mapbox.mapboxsdk.annotations.MarkerOptions(0)
                                .position(position).icon(icon);
                        Marker marker = navigationComponents.mapboxMap.addMarker(markerOptions);
                        // Each Point emission adds a new marker instead of moving an existing one.
                        // Every marker is kept in markers.
                        navigationComponents.markers.add(marker);
                    }
                }
                return;
            }

            default: {
                Location location = (Location) obj;
                if (location != null) {
                    com.bumptech.glide.manager.NavigationPresenter holder = (com.bumptech.glide.manager.NavigationPresenter) this.target.target;
                    // Runs once per time holder.resumeState is set, because holder.pendingRoute and holder.resumeState are
                    // cleared at the end.
                    if (holder.resumeState) {
                        DirectionsRoute route = (DirectionsRoute) holder.pendingRoute;
                        NavigationView view = (NavigationView) holder.view;
                        // The camera is repositioned only while the view in recenterBtn is not View.VISIBLE
                        // (0).
                        boolean shouldResetCamera = view.recenterBtn.getVisibility() != 0;
                        NavigationComponents navigationComponents = (NavigationComponents) view.navigationMap;
                        if (navigationComponents != null) {
                            NavigationCamera camera = navigationComponents.camera;
                            camera.route = route;
                            // The camera target carries only the location, and its other two
                            // arguments are null.
                            CameraTarget cameraTarget = (CameraTarget) (camera.cameraTarget = new CameraTarget(null, location, null));
                            if (shouldResetCamera) {
                                // With shouldResetCamera false, the target and route are still
                                // stored, but the camera is not moved.
                                camera.moveTo(cameraTarget, false, true);
                            }
                            ((tracking.ProgressTracker) camera.progressTracker).a((navigation.CameraListener) camera.cameraListener);
                        }
                        // The pending state is cleared even when navigationMap is null. A missing
                        // map therefore discards the pending route instead of retrying it on the
                        // next location.
                        holder.pendingRoute = null;
                        holder.resumeState = false;
                    }
                    // This is looked up again because the resume branch may have been skipped.
                    // Everything from here runs for every non-null location.
                    NavigationComponents navigationComponents = (NavigationComponents) ((NavigationView) holder.view).navigationMap;
                    if (navigationComponents != null) {
                        navigationComponents.locationComponent.updateLocation(location);
                        LatLng latLng = new LatLng(location);
                        // The location's screen pixel is the point probed for street features
                        // below.
                        PointF screenPoint = navigationComponents.mapboxMap.getProjection().toScreenLocation(latLng);
                        WayNameState wayNameState = navigationComponents.parseState;
                        SymbolLayer wayNameLayer = navigationComponents.wayNameLayer;
                        // The way name is shown only while a street lies under the current location.
                        if (wayNameState.enabled && wayNameState.active) {
                            String[] layerIds = {"streetsLayer"};
                            List<Feature> features = ((com.mapbox.mapboxsdk.maps.MapboxMap) ((TaggedDelegate) wayNameState.mapHolder).target).queryRenderedFeatures(screenPoint, layerIds);
                            boolean found = !features.isEmpty();
                            if (wayNameLayer != null) {
                                // Layer visibility follows found. For example, an empty query sets
                                // visibility to none even if a name was shown before.
                                wayNameLayer.setProperty(com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility(found ? "visible" : "none"));
                            }
                            if (found) {
                                if (!features.isEmpty()) {
                                    Feature feature = features.get(0);
                                    // A street feature without a name property leaves the current
                                    // label unchanged.
                                    if (feature.hasNonNullValueForProperty("name")) {
                                        String name = feature.getStringProperty("name");
                                        // currentWayName must be non-null here, or contentEquals
                                        // throws. The label is rewritten only on a change: "A St"
                                        // followed by "A St" does nothing, and then "B St" updates
                                        // it.
                                        if (!((String) wayNameState.currentWayName).contentEquals(name)) {
                                            wayNameState.currentWayName = name;
                                            wayNameState.setWayNameVisible(true, wayNameLayer);
                                            wayNameState.updateWayName((String) wayNameState.currentWayName, wayNameLayer);
                                        }
                                    }
                                } else {
                                    wayNameState.setWayNameVisible(false, wayNameLayer);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
