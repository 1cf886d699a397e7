/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): what an offline region covers. */
package com.mapbox.mapboxsdk.offline;

public interface OfflineRegionDefinition {
    String getStyleURL();

    double getMinZoom();

    double getMaxZoom();

    /** The box the region covers, as {west, south, east, north}. */
    double[] getBox();
}
