/*
 * Derives two vertical offsets from the map view's height at construction; later height changes
 * are not reflected.
 */
package app.navigation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.resources4.DimenIds;

public final class MapPadding {
    public final MapboxMap mapboxMap;
    public final int sheetTop;
    public final int wayNameTop;

    public static final int[] ZERO_PADDING;

    static {
        ZERO_PADDING = new int[] {0, 0, 0, 0};
    }

    public MapPadding(MapView mapView, MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        int mapViewHeight = mapView.getHeight();
        // The cast binds to getDimension before the multiplication, so fractions drop first: 56.5
        // px gives 56 * 4 = 224, and a 1000 px view then yields a sheetTop of 776.
        sheetTop = mapViewHeight - (int)mapView.getContext().getResources().
                getDimension(DimenIds.navigation_summary_bottomsheet_height) * 4;
        wayNameTop = sheetTop - (int)mapView.getContext().getResources().
                getDimension(DimenIds.navigation_wayname_view_height) * 2;
    }
}
