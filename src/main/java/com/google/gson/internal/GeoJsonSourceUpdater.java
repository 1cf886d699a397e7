package com.google.gson.internal;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class GeoJsonSourceUpdater {
    private GeoJsonSourceUpdater() {
    }

    /** Replaces the features of the map's GeoJSON source of that name. */
    public static void replaceFeatures(MapboxMap map, FeatureCollection features, String sourceName) {
        map.setGeoJson(sourceName, features);
    }
}
