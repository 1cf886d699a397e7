/*
 * Inflates a large list layout and binds its eight required children to typed fields. inflate gets
 * the root without attaching and adds it to the parent when asked. It then resolves each id
 * through find, which returns the view in the type the constructor expects or throws naming the
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    public final MaterialButton addTripButton;

    public final BookmarkButton cbPoiBookmark;

    public final DistanceInfoView distanceInfo;

    public final GalleryEmbedded rvPoiMediaGallery;

    public final AppCompatTextView nameText;

    public final AppCompatTextView addressText;

    public final AppCompatTextView ratingText;

    public final AppCompatButton ctaButton;

    /**
     * Parameter names differ from field names: the second argument becomes addTripButton and the
     * fifth becomes rvPoiMediaGallery. The three text views share a type, so keep name, address
     * and rating in this order.
     */
    public DetailHeaderBinding(ConstraintLayout root,MaterialButton actionButton,BookmarkButton cbPoiBookmark,DistanceInfoView distanceInfo,GalleryEmbedded gallery,
        AppCompatTextView nameText,AppCompatTextView addressText,AppCompatTextView ratingText,AppCompatButton ctaButton
    ) {
        this.root = root;
        this.addTripButton = actionButton;
        this.cbPoiBookmark = cbPoiBookmark;
        this.distanceInfo = distanceInfo;
        this.rvPoiMediaGallery = gallery;
        this.nameText = nameText;
        this.addressText = addressText;
        this.ratingText = ratingText;
        this.ctaButton = ctaButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /** Inflates element_poi_special_large_list; every view is required. */
    public static DetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(de.renmeno.tourset.R.layout.element_poi_special_large_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Java evaluates arguments left to right, so ids are checked in this order and the first
        // missing one is the one reported.
        return new DetailHeaderBinding((ConstraintLayout) view,
            find(view, de.renmeno.tourset.R.id.add_trip_button), find(view, de.renmeno.tourset.R.id.cb_poi_bookmark),
            find(view, de.renmeno.tourset.R.id.distance_info), find(view, de.renmeno.tourset.R.id.rv_poi_media_gallery),
            find(view, de.renmeno.tourset.R.id.name_text), find(view, de.renmeno.tourset.R.id.address_text),
            find(view, de.renmeno.tourset.R.id.rating_text), find(view, de.renmeno.tourset.R.id.cta_button));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, int id) {
        // findViewById searches the root and all its descendants and returns the first match, so
        // if an id occurs twice, that match wins.
        V view = (V) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
