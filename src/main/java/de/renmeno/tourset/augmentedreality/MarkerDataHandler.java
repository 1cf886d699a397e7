package de.renmeno.tourset.augmentedreality;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The AR markers of a frame, placed relative to the current location and kept in their order.
 */
public class MarkerDataHandler {
    private final List<ToursetPoiMarker> markers = new ArrayList<>();

    public void addMarkers(List<ToursetPoiMarker> markers) {
        this.markers.addAll(markers);
    }

    /** Places every marker relative to the location (none without a fix) and sorts them. */
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        for (ToursetPoiMarker marker : markers) {
            marker.update(location);
        }
        Collections.sort(markers);
    }

    public int getMarkerCount() {
        return markers.size();
    }

    public ToursetPoiMarker getMarker(int index) {
        return markers.get(index);
    }
}
