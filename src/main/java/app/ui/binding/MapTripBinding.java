/*
 * Holds a screen rooted in a LinearLayout: the AdacMapView, a floating action button, an overlay
 * view, an info container and a TripSavedPoisElement. The constructor stores them as given, and
 * nothing is looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView;
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripSavedPoisElement;

import androidx.viewbinding.ViewBinding;

public final class MapTripBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AdacMapView mapView;
    public final FloatingActionButton fab;
    /**
     * Typed as a plain View, so any kind of view can fill it.
     */
    public final View overlay;
    public final ConstraintLayout infoContainer;
    public final TripSavedPoisElement savedPois;

    public MapTripBinding(LinearLayout rootView, AdacMapView mapView, FloatingActionButton fab, View overlay, ConstraintLayout infoContainer, TripSavedPoisElement savedPois) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.fab = fab;
        this.overlay = overlay;
        this.infoContainer = infoContainer;
        this.savedPois = savedPois;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
