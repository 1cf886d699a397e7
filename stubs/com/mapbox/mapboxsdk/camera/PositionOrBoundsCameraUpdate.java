/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the camera update the factories make: to a position, or to fit a box
 * inside the map's size less padding. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class PositionOrBoundsCameraUpdate implements CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int[] padding;

    PositionOrBoundsCameraUpdate(CameraPosition position) {
        this.position = position;
        this.bounds = null;
        this.padding = null;
    }

    PositionOrBoundsCameraUpdate(LatLngBounds bounds, int[] padding) {
        this.position = null;
        this.bounds = bounds;
        this.padding = padding;
    }

    @Override
    public CameraPosition getCameraPosition(MapboxMap map) {
        if (position != null) {
            return position;
        }
        double zoom = map.getProjection().zoomToFit(bounds, padding);
        return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
    }
}
