/*
 * Holds an AdacMapView, a RectSelectionView, a toolbar and an AdacButton under a ConstraintLayout
 * root, storing the references the constructor receives.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.RectSelectionView;

import androidx.viewbinding.ViewBinding;

public final class MapSelectionBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    // views
    public final AdacMapView mapView;
    public final RectSelectionView selectionView;
    public final MaterialToolbar toolbar;
    public final AdacButton button;


    /**
     * Parameter order differs from field order: button comes before mapView and toolbar before
     * selectionView, so callers must follow this parameter list.
     */
    public MapSelectionBinding(ConstraintLayout rootView, AdacButton button, AdacMapView mapView, MaterialToolbar toolbar, RectSelectionView selectionView) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.button = button;
        this.toolbar = toolbar;
        this.selectionView = selectionView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
