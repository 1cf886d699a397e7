/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): a change of the camera, worked out against the map it is applied to. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    /** The new position; a negative zoom, bearing or tilt (or a null target) keeps the map's. */
    CameraPosition getCameraPosition(MapboxMap map);
}
