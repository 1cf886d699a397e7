/* Stand-in for the Mapbox navigation SDK's MapboxNavigationOptions (mapbox-android-navigation 0.26 as
 * the app forked it; not served): the navigation's options. defaultMilestonesEnabled (on by default,
 * as in the SDK) makes a route need its voice and banner instructions. */
package com.mapbox.services.android.navigation.v5.navigation;

public class MapboxNavigationOptions {
    public boolean defaultMilestonesEnabled = true;
}
