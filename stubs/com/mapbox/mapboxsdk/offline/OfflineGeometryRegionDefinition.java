/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): an offline region covering a GeoJSON geometry. */
package com.mapbox.mapboxsdk.offline;

import com.mapbox.geojson.Geometry;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineGeometryRegionDefinition implements OfflineRegionDefinition {
    private final String styleURL;
    private final Geometry geometry;
    private final double minZoom;
    private final double maxZoom;
    private final float pixelRatio;

    public OfflineGeometryRegionDefinition(String styleURL, Geometry geometry, double minZoom, double maxZoom, float pixelRatio) {
        this.styleURL = styleURL;
        this.geometry = geometry;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.pixelRatio = pixelRatio;
    }

    @Override
    public String getStyleURL() {
        return styleURL;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    @Override
    public double getMinZoom() {
        return minZoom;
    }

    @Override
    public double getMaxZoom() {
        return maxZoom;
    }

    @Override
    public double[] getBox() {
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        try {
            extend(box, new JSONObject(geometry.toJson()).getJSONArray("coordinates"));
        } catch (JSONException e) {
            throw new IllegalStateException("geometry without coordinates", e);
        }
        return box;
    }

    private static void extend(double[] box, JSONArray coordinates) throws JSONException {
        if (coordinates.length() > 0 && !(coordinates.get(0) instanceof JSONArray)) {
            double lng = coordinates.getDouble(0);
            double lat = coordinates.getDouble(1);
            box[0] = Math.min(box[0], lng);
            box[1] = Math.min(box[1], lat);
            box[2] = Math.max(box[2], lng);
            box[3] = Math.max(box[3], lat);
            return;
        }
        for (int i = 0; i < coordinates.length(); i++) {
            extend(box, coordinates.getJSONArray(i));
        }
    }
}
