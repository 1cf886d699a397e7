/* Stand-in for the Mapbox navigation UI's NavigationView (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): a plain view that keeps the
 * map view, instruction view, summary sheet's behavior, recenter button, presenter, view model,
 * navigation map, ready callback, saved map state and initial camera, and whether the map is
 * ready and whether the view is shut down. The view makes its presenter (the app's NavigationPresenter over this view), as
 * the SDK's does; the other own types (view model, navigation map, saved map state) are kept as the app sets them. Once its map is
 * ready it reads the route that the app stored for it (preference navigation_view_route_json) and
 * shows the route's length and time in its summary sheet, as the SDK's summary does before the
 * first progress; it starts no navigation. */
package com.mapbox.services.android.navigation.ui.v5;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.services.android.navigation.ui.v5.instruction.InstructionView;
import com.mapbox.services.android.navigation.ui.v5.summary.SummaryBottomSheet;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationView extends FrameLayout implements OnMapReadyCallback {

    /** Told once the map is ready; the app's callback starts navigation from there. */
    public interface OnNavigationReadyCallback {
        void initNavigation();
    }

    public final MapView mapView;
    public final InstructionView instructionView;
    public final BottomSheetBehavior summaryBehavior = new BottomSheetBehavior();
    public final View recenterBtn;
    public final SummaryBottomSheet summaryBottomSheet;
    public Object navigationPresenter;
    public Object navigationViewModel;
    public Object navigationMap;
    public OnNavigationReadyCallback onNavigationReadyCallback;
    public Object mapInstanceState;
    public CameraPosition initialMapCameraPosition;
    public boolean isMapInitialized;
    public boolean isShutdown;
    public MapboxMap mapboxMap;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        instructionView = new InstructionView(context);
        recenterBtn = new View(context);
        recenterBtn.setVisibility(INVISIBLE);
        summaryBottomSheet = new SummaryBottomSheet(context);
        navigationPresenter = new com.bumptech.glide.manager.NavigationPresenter(this);
        addView(mapView);
        addView(instructionView);
        addView(recenterBtn);
        addView(summaryBottomSheet);
    }

    @Override
    public void onMapReady(MapboxMap map) {
        mapboxMap = map;
        isMapInitialized = true;
        showRouteSummary();
        if (onNavigationReadyCallback != null) {
            onNavigationReadyCallback.initNavigation();
        }
    }

    /** Shows the recenter button. */
    public void showRecenterBtn() {
        recenterBtn.setVisibility(VISIBLE);
    }

    /** Shuts the view down; a running navigation keeps going in its service. */
    public void shutdown(boolean navigationRunning) {
        isShutdown = true;
    }

    /** The stored route's length (km) and time (min), summed over its legs; nothing without a route. */
    private void showRouteSummary() {
        String json = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("navigation_view_route_json", null);
        double meters = 0, seconds = 0;
        try {
            JSONArray legs = json == null ? null : new JSONObject(json).optJSONArray("legs");
            if (legs == null) return;
            for (int i = 0; i < legs.length(); i++) {
                meters += legs.getJSONObject(i).optDouble("distance", 0);
                seconds += legs.getJSONObject(i).optDouble("duration", 0);
            }
        } catch (JSONException e) {
            return;
        }
        summaryBottomSheet.distanceRemainingText.setText(String.format(Locale.GERMANY, "%.1f km", meters / 1000));
        summaryBottomSheet.timeRemainingText.setText(String.format(Locale.GERMANY, "%d min", Math.round(seconds / 60)));
    }
}
