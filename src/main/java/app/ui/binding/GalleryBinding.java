package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;

/**
 * The three galleries share a type and are passed positionally.
 */
public final class GalleryBinding implements androidx.viewbinding.ViewBinding {

    public final GalleryEmbedded showMoreGallery;

    public final GalleryEmbedded secondGallery;

    public final GalleryEmbedded highlightGallery;

    public final ConstraintLayout rootView;

    /**
     * The argument order is highlight, second, show more, which is the reverse of the field declaration
     * order.
     */
    public GalleryBinding(ConstraintLayout constraintLayout, GalleryEmbedded galleryEmbedded, GalleryEmbedded galleryEmbedded2, GalleryEmbedded galleryEmbedded3) {
        this.rootView = constraintLayout;
        this.highlightGallery = galleryEmbedded;
        this.secondGallery = galleryEmbedded2;
        this.showMoreGallery = galleryEmbedded3;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
