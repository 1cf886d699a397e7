package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.DistanceInfoView;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.BookmarkButton;

/**
 * Detail header with a gallery, distance info, a bookmark button, two action buttons and three
 * texts. getRoot() returns root.
 */
public final class DetailHeaderBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final MaterialButton actionButton;

    public final BookmarkButton bookmarkButton;

    public final DistanceInfoView distanceInfo;

    public final GalleryEmbedded gallery;

    public final AppCompatTextView nameText;

    public final AppCompatTextView addressText;

    public final AppCompatTextView ratingText;

    public final AppCompatButton ctaButton;

    /**
     * actionButton is a MaterialButton and ctaButton an AppCompatButton. nameText, addressText and
     * ratingText share a type, so they must be passed in this order.
     */
    public DetailHeaderBinding(ConstraintLayout root,MaterialButton actionButton,BookmarkButton bookmarkButton,DistanceInfoView distanceInfo,GalleryEmbedded gallery,
        AppCompatTextView nameText,AppCompatTextView addressText,AppCompatTextView ratingText,AppCompatButton ctaButton
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.bookmarkButton = bookmarkButton;
        this.distanceInfo = distanceInfo;
        this.gallery = gallery;
        this.nameText = nameText;
        this.addressText = addressText;
        this.ratingText = ratingText;
        this.ctaButton = ctaButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
