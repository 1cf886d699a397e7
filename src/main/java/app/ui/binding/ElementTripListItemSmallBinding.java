/*
 * Holds a ConstraintLayout root with a TripListItemContent and an embedded gallery, stored as the
 * constructor gives them; nothing is inflated or looked up here.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemContent;

import androidx.viewbinding.ViewBinding;

public final class ElementTripListItemSmallBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TripListItemContent tripListItem;
    /**
     * Filled from the constructor's gallery parameter; the field name differs from the parameter
     * name.
     */
    public final GalleryEmbedded uiGallery;

    public ElementTripListItemSmallBinding(ConstraintLayout rootView,
            TripListItemContent tripListItem,
            GalleryEmbedded gallery) {
        this.rootView = rootView;

        this.tripListItem = tripListItem;
        this.uiGallery = gallery;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
