/* Stand-in for the Mapbox navigation UI's NavigationView (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): a plain view under the short
 * names the app uses. t0 the map view, u0 the instruction view, w0 the summary sheet's behavior,
 * y0 the recenter button, A0 the presenter, C0 the view model, D0 the navigation map, E0 the
 * ready callback, G0 the saved map state, H0 the initial camera, I0 whether the map is ready,
 * K0 whether the view is shut down. The view makes its presenter (the app's NavigationPresenter over this view), as
 * the SDK's does; the other own types (C0, D0, G0) are kept as the app sets them. Once its map is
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

    public final MapView t0;
    public final InstructionView u0;
    public final BottomSheetBehavior w0 = new BottomSheetBehavior();
    public final View y0;
    public final SummaryBottomSheet summaryBottomSheet;
    public Object A0;
    public Object C0;
    public Object D0;
    public OnNavigationReadyCallback E0;
    public Object G0;
    public CameraPosition H0;
    public boolean I0;
    public boolean K0;
    public MapboxMap mapboxMap;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        t0 = new MapView(context);
        u0 = new InstructionView(context);
        y0 = new View(context);
        y0.setVisibility(INVISIBLE);
        summaryBottomSheet = new SummaryBottomSheet(context);
        A0 = new com.bumptech.glide.manager.NavigationPresenter(this);
        addView(t0);
        addView(u0);
        addView(y0);
        addView(summaryBottomSheet);
    }

    @Override
    public void onMapReady(MapboxMap map) {
        mapboxMap = map;
        I0 = true;
        showRouteSummary();
        if (E0 != null) {
            E0.initNavigation();
        }
    }

    /** Shows the recenter button. */
    public void A() {
        y0.setVisibility(VISIBLE);
    }

    /** Shuts the view down; a running navigation keeps going in its service. */
    public void B(boolean navigationRunning) {
        K0 = true;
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
        summaryBottomSheet.c.setText(String.format(Locale.GERMANY, "%.1f km", meters / 1000));
        summaryBottomSheet.d.setText(String.format(Locale.GERMANY, "%d min", Math.round(seconds / 60)));
    }
}
