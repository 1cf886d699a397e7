/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): a line annotation (handed to the app's polyline click listener). */
package com.mapbox.mapboxsdk.annotations;

public class Polyline {
}
