package com.google.gson.internal;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class d_2 {
    private d_2() {
    }

    /** Replaces the features of the map's GeoJSON source of that name. */
    public static void M(MapboxMap map, FeatureCollection features, String sourceName) {
        map.setGeoJson(sourceName, features);
    }
}
