/*
 * Every field is public and starts as null. The Boolean flags stay null until set, unlike the
 * primitive flags in NavigationViewOptions.
 */
package app.navigation2;

// Mutable values from which NavigationViewOptions are built.
public final class NavigationViewState {

    public app.route.DirectionsRoute directionsRoute;

    public Boolean shouldSimulateRoute;

    public Boolean waynameChipEnabled;

    public com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions navigationOptions;

    public de.renmeno.mobile.navigationcomponent.NavigationHolder navigationListener;

    public String fcdUrl;
}
