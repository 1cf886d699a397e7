/*
 * Binds a card under a ConstraintLayout root made of a map view, an info panel, a divider, two
 * text views and two icons. The constructor stores its eight arguments in order, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView;

import androidx.viewbinding.ViewBinding;

public final class MapCardBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AdacMapView mapView;
    public final ConstraintLayout infoPanel;
    public final View divider;
    public final TextView titleText;
    public final ImageView leftIcon;
    public final TextView subtitleText;
    public final ImageView rightIcon;

    public MapCardBinding(
        ConstraintLayout rootView,
        AdacMapView mapView,
        ConstraintLayout infoPanel,
        View divider,
        TextView titleText,
        ImageView leftIcon,
        TextView subtitleText,
        ImageView rightIcon
    ) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.infoPanel = infoPanel;
        this.divider = divider;
        // titleText and subtitleText share a type, as do leftIcon and rightIcon. Passing either
        // pair swapped still compiles but binds each field to the other view.
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.subtitleText = subtitleText;
        this.rightIcon = rightIcon;
    }

    /**
     * @return The root view of this binding.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

}
