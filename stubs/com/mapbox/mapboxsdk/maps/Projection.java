/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): converts between screen pixels of the map view and positions, for
 * the map's camera and padding (web Mercator, 512 px tiles; tilt is not drawn). */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class Projection {
    private static final double TILE = 512;
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    private static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private double scale() {
        return TILE * Math.pow(2, Math.max(0, map.getCameraPosition().zoom));
    }

    private PointF center() {
        int[] p = map.padding;
        return new PointF(p[0] + (map.view.getWidth() - p[0] - p[2]) / 2f, p[1] + (map.view.getHeight() - p[1] - p[3]) / 2f);
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double dx = (worldX(latLng.getLongitude()) - worldX(camera.target.getLongitude())) * scale();
        double dy = (worldY(latLng.getLatitude()) - worldY(camera.target.getLatitude())) * scale();
        double r = Math.toRadians(-Math.max(0, camera.bearing));
        PointF c = center();
        return new PointF((float) (c.x + dx * Math.cos(r) - dy * Math.sin(r)), (float) (c.y + dx * Math.sin(r) + dy * Math.cos(r)));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        PointF c = center();
        double r = Math.toRadians(Math.max(0, camera.bearing));
        double sx = point.x - c.x;
        double sy = point.y - c.y;
        double wx = worldX(camera.target.getLongitude()) + (sx * Math.cos(r) - sy * Math.sin(r)) / scale();
        double wy = worldY(camera.target.getLatitude()) + (sx * Math.sin(r) + sy * Math.cos(r)) / scale();
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, wx * 360 - 180);
    }

    /** The largest zoom at which the box fits the view less the map's and the given padding. */
    public double zoomToFit(LatLngBounds bounds, int[] padding) {
        double w = Math.max(1, map.view.getWidth() - map.padding[0] - map.padding[2] - padding[0] - padding[2]);
        double h = Math.max(1, map.view.getHeight() - map.padding[1] - map.padding[3] - padding[1] - padding[3]);
        double bw = Math.max(1e-9, worldX(bounds.getLonEast()) - worldX(bounds.getLonWest())) * TILE;
        double bh = Math.max(1e-9, worldY(bounds.getLatSouth()) - worldY(bounds.getLatNorth())) * TILE;
        return Math.max(0, Math.log(Math.min(w / bw, h / bh)) / Math.log(2));
    }
}
