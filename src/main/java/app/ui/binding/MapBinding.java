package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import de.renmeno.mobile.mapcomponent.MapView;

/**
 * The root is a plain View.
 */
public final class MapBinding implements androidx.viewbinding.ViewBinding {

    public final View bottomMapDivider;

    public final AppCompatImageView mapMarker;

    public final MapView mvMapPreview;

    public final View rootView;

    public final View topMapDivider;

    /**
     * The two divider Views share a type: top comes before bottom in the arguments.
     */
    public MapBinding(View view, AppCompatImageView appCompatImageView, MapView mapView, View view2, View view3) {
        this.rootView = view;
        this.mapMarker = appCompatImageView;
        this.mvMapPreview = mapView;
        this.topMapDivider = view2;
        this.bottomMapDivider = view3;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
