package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;

/**
 * The three galleries share a type and are passed positionally.
 */
public final class GalleryBinding implements androidx.viewbinding.ViewBinding {

    public final GalleryEmbedded galleryMain;

    public final GalleryEmbedded galleryMiddle;

    public final GalleryEmbedded galleryTop;

    public final ConstraintLayout rootView;

    /**
     * The argument order is top, middle, main, which is the reverse of the field declaration
     * order.
     */
    public GalleryBinding(ConstraintLayout constraintLayout, GalleryEmbedded galleryEmbedded, GalleryEmbedded galleryEmbedded2, GalleryEmbedded galleryEmbedded3) {
        this.rootView = constraintLayout;
        this.galleryTop = galleryEmbedded;
        this.galleryMiddle = galleryEmbedded2;
        this.galleryMain = galleryEmbedded3;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
