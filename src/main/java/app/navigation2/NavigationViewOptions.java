/*
 * An immutable value object for navigation view settings: a route, simulate and way-name chip
 * flags, MapboxNavigationOptions, a navigation listener and an fcdUrl string. equals and hashCode
 * cover all six fields and treat navigationListener as the only nullable one. toString also prints
 * fixed null placeholders for settings this class doesn't hold.
 */
package app.navigation2;

import app.tracking.TrackingStrings;

public final class NavigationViewOptions extends NavigationOptionsBase {

    public final app.route.DirectionsRoute directionsRoute;

    public final boolean shouldSimulateRoute;

    public final boolean waynameChipEnabled;

    public final com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions navigationOptions;

    public final de.renmeno.mobile.navigationcomponent.NavigationHolder navigationListener;

    public final String fcdUrl;

    /**
     * No argument is checked here. A null directionsRoute, navigationOptions or fcdUrl surfaces
     * later as a NullPointerException in equals or hashCode.
     */
    public NavigationViewOptions(app.route.DirectionsRoute directionsRoute, boolean shouldSimulateRoute,
                          boolean waynameChipEnabled,
                          com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions navigationOptions,
                          de.renmeno.mobile.navigationcomponent.NavigationHolder navigationHolder, String fcdUrl) {
        this.directionsRoute = directionsRoute;
        this.shouldSimulateRoute = shouldSimulateRoute;
        this.waynameChipEnabled = waynameChipEnabled;
        this.navigationOptions = navigationOptions;
        this.navigationListener = navigationHolder;
        this.fcdUrl = fcdUrl;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof NavigationViewOptions) {
            NavigationViewOptions that = (NavigationViewOptions) o;
            // Every field compared here also feeds hashCode, so equal objects hash alike.
            return directionsRoute.equals(that.directionsRoute)
                    && shouldSimulateRoute == that.shouldSimulateRoute
                    && waynameChipEnabled == that.waynameChipEnabled
                    && navigationOptions.equals(that.navigationOptions)
                    && (navigationListener == null ? that.navigationListener == null : navigationListener.equals(that.navigationListener))
                    && fcdUrl.equals(that.fcdUrl);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The larger multipliers fold in the steps of the always-null fields, which add nothing to the hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= directionsRoute.hashCode();
        h$ *= 1525764945;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        h$ ^= shouldSimulateRoute ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= waynameChipEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= navigationOptions.hashCode();
        h$ *= -721379959;
        // A null listener contributes 0, which matches equals treating two null listeners as
        // equal.
        h$ ^= (navigationListener == null) ? 0 : navigationListener.hashCode();
        h$ *= 72493609;
        h$ ^= fcdUrl.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // The builder, fcdUrl and the closing brace are passed to appendAndBuild separately.
        return TrackingStrings.appendAndBuild(new StringBuilder("NavigationViewOptions{directionsRoute=").append(directionsRoute)
                .append(", directionsProfile=null, lightThemeResId=null, darkThemeResId=null, shouldSimulateRoute=")
                .append(shouldSimulateRoute).append(", waynameChipEnabled=").append(waynameChipEnabled)
                .append(", navigationOptions=").append(navigationOptions)
                .append(", routeListener=null, navigationListener=").append(navigationListener)
                .append(", progressChangeListener=null, milestoneEventListener=null, milestones=null, bottomSheetCallback=null, instructionListListener=null, speechAnnouncementListener=null, bannerInstructionsListener=null, speechPlayer=null, locationEngine=null, fcdUrl="),
                fcdUrl, "}");
    }
}
