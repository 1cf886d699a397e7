/* Stand-in for the Mapbox navigation UI's NavigationView (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): a plain view under the short
 * names the app uses. t0 the map view, u0 the instruction view, w0 the summary sheet's behavior,
 * y0 the recenter button, A0 the presenter, C0 the view model, D0 the navigation map, E0 the
 * ready callback, G0 the saved map state, H0 the initial camera, I0 whether the map is ready,
 * K0 whether the view is shut down. The view makes its presenter (the app's s_2 over this view), as
 * the SDK's does; the other own types (C0, D0, G0) are kept as the app sets them. */
package com.mapbox.services.android.navigation.ui.v5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.services.android.navigation.ui.v5.instruction.InstructionView;

public class NavigationView extends FrameLayout implements OnMapReadyCallback {

    /** Told once the map is ready; the app's callback starts navigation from there. */
    public interface OnNavigationReadyCallback {
        void initNavigation();
    }

    public final MapView t0;
    public final InstructionView u0;
    public final BottomSheetBehavior w0 = new BottomSheetBehavior();
    public final View y0;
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
        A0 = new com.bumptech.glide.manager.s_2(this);
        addView(t0);
        addView(u0);
        addView(y0);
    }

    @Override
    public void onMapReady(MapboxMap map) {
        mapboxMap = map;
        I0 = true;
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
}
