/*
 * Callbacks for a map's camera changes, style loading, destruction, and taps or long presses, each
 * one given the MapModel it came from.
 */
package app.maps;

import map.markers.MapMarker;

public interface MapEventListener {
    void onCameraWillChange(MapModel model, CameraChangeSource changeSource);

    void onCameraIsChanging(MapModel model);

    void onCameraDidChange(MapModel model);

    void onDestroyed(MapModel model);

    void onMapStyleLoaded(MapModel model);

    void onMapTap(MapModel model, LatLon latLon, MapMarker mapMarker);

    void onMapLongPress(MapModel model, LatLon latLon, MapMarker mapMarker);
}
