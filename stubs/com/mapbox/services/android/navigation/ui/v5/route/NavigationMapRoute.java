/* Stand-in for the Mapbox navigation UI's NavigationMapRoute (mapbox-android-navigation-ui 0.26 as
 * the app forked it; its support-library dependencies are not served), under the short names the
 * app uses: z the map, k0 the map view, Z the routes, X each route by its line, Y the feature
 * collections (one a route, then the waypoints), l0 the primary route, p0 whether alternatives are
 * drawn, x0 whether the route layers are shown. f() puts the collections into the map's GeoJSON
 * sources "mapbox-navigation-route-source-<i>" (the waypoints under
 * "mapbox-navigation-waypoint-source"), j() and k() clear them, l(visible) shows or hides the
 * maneuver arrow, whose shaft (t0) and head (u0) features r0 and s0 put into the sources
 * "mapbox-navigation-arrow-shaft-source" and "mapbox-navigation-arrow-head-source". The routes and legs are the app's types and are kept as given. */
package com.mapbox.services.android.navigation.ui.v5.route;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NavigationMapRoute {
    public static final String ROUTE_SOURCE = "mapbox-navigation-route-source";
    public static final String WAYPOINT_SOURCE = "mapbox-navigation-waypoint-source";

    /** A GeoJSON source of the map that holds one feature. */
    public final class FeatureSource {
        public final String id;

        FeatureSource(String id) {
            this.id = id;
        }

        public void c(Feature feature) {
            z.setGeoJson(id, feature == null ? null : FeatureCollection.fromFeature(feature));
        }
    }

    public final MapboxMap z;
    public final FeatureSource r0 = new FeatureSource("mapbox-navigation-arrow-shaft-source");
    public final FeatureSource s0 = new FeatureSource("mapbox-navigation-arrow-head-source");
    public Feature t0;
    public Feature u0;
    public final MapView k0;
    public final HashMap<LineString, Object> X = new HashMap<>();
    public final ArrayList<FeatureCollection> Y = new ArrayList<>();
    public final ArrayList<Object> Z = new ArrayList<>();
    public int l0;
    public boolean p0;
    public boolean x0 = true;
    public boolean arrowVisible;
    public boolean started;
    private final ArrayList<String> sourceIds = new ArrayList<>();

    public NavigationMapRoute(MapView mapView, MapboxMap map) {
        k0 = mapView;
        z = map;
    }

    /** Adds nothing to a route's own feature list: congestion is not drawn here. */
    public static void e(Object route, int index, List<Feature> features, LineString line) {
    }

    /** The feature that stands for the given step of a leg: the app's legs are not read here. */
    public static Feature g(Object leg, int stepIndex) {
        Feature feature = Feature.fromGeometry(null);
        feature.addNumberProperty("stepIndex", stepIndex);
        return feature;
    }

    /** Draws the collections: every one but the last is a route, the last the waypoints. */
    public void f() {
        for (int i = 0; i < Y.size(); i++) {
            String id = i == Y.size() - 1 && Y.size() > Z.size() ? WAYPOINT_SOURCE
                    : String.format(Locale.US, "%s-%d", ROUTE_SOURCE, i);
            z.setGeoJson(id, Y.get(i));
            sourceIds.add(id);
        }
    }

    /** Shows the route layers again. */
    public void d() {
        x0 = true;
    }

    /** Removes the drawn route sources. */
    public void j() {
        for (String id : sourceIds) {
            z.setGeoJson(id, null);
        }
        sourceIds.clear();
    }

    /** Forgets the primary route. */
    public void k() {
        l0 = 0;
    }

    public void l(boolean visible) {
        arrowVisible = visible;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }
}
