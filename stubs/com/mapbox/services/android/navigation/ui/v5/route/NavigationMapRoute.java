/* Stand-in for the Mapbox navigation UI's NavigationMapRoute (mapbox-android-navigation-ui 0.26 as
 * the app forked it; its support-library dependencies are not served): it keeps the map, the map
 * view, the routes, each route by its line, the feature collections (one a route, then the
 * waypoints), the primary route index, whether alternatives are drawn and whether the route layers
 * are shown. drawRoutes() puts the collections into the map's GeoJSON
 * sources "mapbox-navigation-route-source-<i>" (the waypoints under
 * "mapbox-navigation-waypoint-source"), removeRoutes() and resetPrimaryRouteIndex() clear them,
 * updateArrowLayersVisibilityTo(visible) shows or hides the maneuver arrow, whose shaft and head
 * features its two arrow sources put into the sources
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

        public void setGeoJson(Feature feature) {
            mapboxMap.setGeoJson(id, feature == null ? null : FeatureCollection.fromFeature(feature));
        }
    }

    public final MapboxMap mapboxMap;
    public final FeatureSource arrowShaftGeoJsonSource = new FeatureSource("mapbox-navigation-arrow-shaft-source");
    public final FeatureSource arrowHeadGeoJsonSource = new FeatureSource("mapbox-navigation-arrow-head-source");
    public Feature arrowShaftGeoJsonFeature;
    public Feature arrowHeadGeoJsonFeature;
    public final MapView mapView;
    public final HashMap<LineString, Object> routeLineStrings = new HashMap<>();
    public final ArrayList<FeatureCollection> featureCollections = new ArrayList<>();
    public final ArrayList<Object> directionsRoutes = new ArrayList<>();
    public int primaryRouteIndex;
    public boolean alternativesVisible;
    public boolean isVisible = true;
    public boolean arrowVisible;
    public boolean started;
    private final ArrayList<String> sourceIds = new ArrayList<>();

    public NavigationMapRoute(MapView mapView, MapboxMap map) {
        this.mapView = mapView;
        mapboxMap = map;
    }

    /** Adds nothing to a route's own feature list: congestion is not drawn here. */
    public static void buildTrafficFeaturesFromRoute(Object route, int index, List<Feature> features, LineString line) {
    }

    /** The feature that stands for the given step of a leg: the app's legs are not read here. */
    public static Feature getPointFromLineString(Object leg, int stepIndex) {
        Feature feature = Feature.fromGeometry(null);
        feature.addNumberProperty("stepIndex", stepIndex);
        return feature;
    }

    /** Draws the collections: every one but the last is a route, the last the waypoints. */
    public void drawRoutes() {
        for (int i = 0; i < featureCollections.size(); i++) {
            String id = i == featureCollections.size() - 1 && featureCollections.size() > directionsRoutes.size() ? WAYPOINT_SOURCE
                    : String.format(Locale.US, "%s-%d", ROUTE_SOURCE, i);
            mapboxMap.setGeoJson(id, featureCollections.get(i));
            sourceIds.add(id);
        }
    }

    /** Shows the route layers again. */
    public void showRoutes() {
        isVisible = true;
    }

    /** Removes the drawn route sources. */
    public void removeRoutes() {
        for (String id : sourceIds) {
            mapboxMap.setGeoJson(id, null);
        }
        sourceIds.clear();
    }

    /** Forgets the primary route. */
    public void resetPrimaryRouteIndex() {
        primaryRouteIndex = 0;
    }

    public void updateArrowLayersVisibilityTo(boolean visible) {
        arrowVisible = visible;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }
}
