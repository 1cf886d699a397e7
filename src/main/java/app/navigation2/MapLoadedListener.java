/*
 * Reacts to MapboxMap camera-change events. Methods a and c do nothing, and b collapses the
 * navigation summary. It reaches the view through camera.view, which must be both a NavigationView
 * and a BottomSheetControl. The state value 5 is BottomSheetBehavior.STATE_HIDDEN.
 */
package app.navigation2;

import app.navigation.NavigationComponents;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.services.android.navigation.ui.v5.NavigationView;

import gesture.CameraChange;

public final class MapLoadedListener implements com.mapbox.mapboxsdk.maps.MapboxMap.v_2 {

    public final com.bumptech.glide.manager.NavigationPresenter camera;

    public final BottomSheetBehavior sheetBehavior;

    public MapLoadedListener(com.bumptech.glide.manager.NavigationPresenter camera, BottomSheetBehavior sheetBehavior) {
        this.camera = camera;
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public void a(CameraChange cameraChangeDetector) {
    }

    // Hides the summary bottom sheet and stops camera tracking once the map is moved.
    @Override
    public void b(CameraChange cameraChangeDetector) {
        // Nothing happens when sheetBehavior or the view's summaryBehavior is already hidden, so
        // repeated camera moves don't hide the sheet again.
        if (sheetBehavior.getState() != 5) {
            Object navigationHost = camera.view;
            // Hideable is set before state 5 is requested, since a BottomSheetBehavior that is not
            // hideable won't enter the hidden state.
            if (((NavigationView) navigationHost).summaryBehavior.getState() != 5) {
                ((BottomSheetControl) navigationHost).setSummaryBehaviorHideable(true);
                ((BottomSheetControl) camera.view).setSummaryBehaviorState(5);
                // navigationMap may be null, so each use below checks it.
                NavigationComponents navigationComponents = (NavigationComponents) ((NavigationView) camera.view).navigationMap;
                if (navigationComponents != null) {
                    // OverviewClickListener kind 0 sets trackingEnabled back to true.
                    navigationComponents.camera.trackingEnabled = false;
                }
                if (navigationComponents != null) {
                    // OverviewClickListener kind 0 shows the way name again.
                    navigationComponents.parseState.setWayNameVisible(false, navigationComponents.wayNameLayer);
                }
            }
        }
    }

    @Override
    public void c(CameraChange cameraChangeDetector) {
    }
}
