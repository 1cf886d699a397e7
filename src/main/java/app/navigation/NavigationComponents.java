/*
 * Mutable container for the navigation map's parts: padding, way name layer, parser config,
 * camera, map, route, a raw waypoint list and the location plugin. It assigns nothing itself, so
 * every field starts null.
 */
package app.navigation;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.services.android.navigation.ui.v5.camera.NavigationCamera;
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute;

import java.util.ArrayList;

import navigationmap.ParserConfig;

public final class NavigationComponents {
    public MapPadding padding;
    public SymbolLayer wayNameLayer;
    public ParserConfig parseState;
    public NavigationCamera camera;
    public MapboxMap mapboxMap;
    public NavigationMapRoute mapRoute;
    public ArrayList waypoints;
    public LocationLayerPlugin locationPlugin;
}
