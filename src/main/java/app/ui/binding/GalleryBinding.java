/*
 * Holds three GalleryEmbedded views under a ConstraintLayout root supplied by the caller; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;

public final class GalleryBinding implements androidx.viewbinding.ViewBinding {

    /**
     * All three gallery fields share one type, so only a constructor argument's position decides
     * which view each field receives; showMoreGallery takes the fourth argument.
     */
    public final GalleryEmbedded showMoreGallery;

    public final GalleryEmbedded secondGallery;

    public final GalleryEmbedded highlightGallery;

    public final ConstraintLayout rootView;

    /**
     * The argument order is highlight, second, show more, which is the reverse of the field declaration
     * order.
     */
    public GalleryBinding(ConstraintLayout rootView, GalleryEmbedded highlightGallery, GalleryEmbedded secondGallery, GalleryEmbedded showMoreGallery) {
        this.rootView = rootView;
        this.highlightGallery = highlightGallery;
        this.secondGallery = secondGallery;
        this.showMoreGallery = showMoreGallery;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
