/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the map object of a MapView; its members stand in n_2, the short
 * name under which the app also uses it. */
package com.mapbox.mapboxsdk.maps;

public final class MapboxMap extends n_2 {
    MapboxMap(MapView view) {
        super(view);
    }
}
