/*
 * Holds a trip list card: the MaterialCardView, an inner ConstraintLayout, the item content view,
 * a title and an embedded gallery.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemContent;
import androidx.viewbinding.ViewBinding;

public final class TripListItemBinding implements ViewBinding {

    public final MaterialCardView card;
    public final ConstraintLayout container;
    public final TripListItemContent content;
    public final AppCompatTextView title;
    public final GalleryEmbedded gallery;

    /**
     * There is no rootView field. The card is the root and is passed first.
     */
    public TripListItemBinding(MaterialCardView card, ConstraintLayout container, TripListItemContent content, AppCompatTextView title, GalleryEmbedded gallery) {
        this.card = card;
        this.container = container;
        this.content = content;
        this.title = title;
        this.gallery = gallery;
    }

    /**
     * Returns the card, so the card, not the inner container, is what a parent adds.
     */
    @Override public final View getRoot() {
        return card;
    }
}
