/*
 * Inflates a large list card and binds three required children, failing with a
 * NullPointerException that names the first missing one. The root is inflated unattached, so the
 * caller adds it to its parent. The card root fills both rootView and uiLargeListCardView, giving
 * two names for one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiInfoView;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import androidutil.AbstractServiceLocator;

import androidx.viewbinding.ViewBinding;

/**
 * element_poi_large_list
 *
 * Expects:
 * - MaterialCardView
 *   - PoiInfoView (poiItemData)
 *   - GalleryEmbedded (rvPoiMediaGallery)
 *   - TextView (tvPrice)
 */
public final class PoiLargeListItemBinding implements ViewBinding {

    public final MaterialCardView rootView;

    // views
    public final PoiInfoView poiItemData;
    public final GalleryEmbedded rvPoiMediaGallery;
    public final TextView priceText;
    /**
     * The same object as rootView when built by inflate.
     */
    public final MaterialCardView uiLargeListCardView;

    /**
     * Parameter names differ from field names: poiInfo fills poiItemData and mediaGallery fills
     * rvPoiMediaGallery.
     */
    public PoiLargeListItemBinding(MaterialCardView rootView, PoiInfoView poiInfo, GalleryEmbedded mediaGallery, TextView priceText, MaterialCardView cardView) {
        this.rootView = rootView;
        this.poiItemData = poiInfo;
        this.rvPoiMediaGallery = mediaGallery;
        this.priceText = priceText;
        this.uiLargeListCardView = cardView;
    }

    public static PoiLargeListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(LayoutIds.element_poi_large_list, parent, false);

        int id;
        // id is reused for each lookup so the error branch can report whichever id just failed.
        id = ViewIds.poiItemData;
        PoiInfoView poiInfo = (PoiInfoView) AbstractServiceLocator.findDescendantView(root, id);
        // getResourceName maps the numeric id back to its package:type/entry name for the message.
        if (poiInfo == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ViewIds.rvPoiMediaGallery;
        GalleryEmbedded gallery = (GalleryEmbedded) AbstractServiceLocator.findDescendantView(root, id);
        // If the gallery is absent, the exception names rvPoiMediaGallery and the tvPrice lookup
        // never runs.
        if (gallery == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ViewIds.tvPrice;
        TextView priceText = (TextView) AbstractServiceLocator.findDescendantView(root, id);
        if (priceText == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a MaterialCardView throws ClassCastException at the first cast.
        return new PoiLargeListItemBinding((MaterialCardView) root, poiInfo, gallery, priceText, (MaterialCardView) root);
    }


    @Override
    public View getRoot() {
        return rootView;
    }
}
