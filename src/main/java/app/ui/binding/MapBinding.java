/*
 * Holds a plain View root with a marker image, a MapView preview and two divider views, all
 * supplied by the caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import de.renmeno.mobile.mapcomponent.MapView;

public final class MapBinding implements androidx.viewbinding.ViewBinding {

    public final View bottomMapDivider;

    public final AppCompatImageView mapMarker;

    public final MapView mvMapPreview;

    public final View rootView;

    public final View topMapDivider;

    /**
     * The root and both dividers are plain View, so the compiler cannot catch them being passed in
     * the wrong slots.
     */
    public MapBinding(View rootView, AppCompatImageView mapMarker, MapView mvMapPreview, View topMapDivider, View bottomMapDivider) {
        this.rootView = rootView;
        this.mapMarker = mapMarker;
        this.mvMapPreview = mvMapPreview;
        this.topMapDivider = topMapDivider;
        this.bottomMapDivider = bottomMapDivider;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
