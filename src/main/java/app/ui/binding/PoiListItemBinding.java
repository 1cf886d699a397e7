/*
 * Inflates the small list item layout and checks four ids in a fixed chain, keeping three of them.
 * The first lookup that returns null stops the chain, and the error names its id. No overload here
 * attaches the view to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import de.renmeno.mobile.travelsuite.ui.image.LoadableImageView;
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiInfoView;

public final class PoiListItemBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final View divider;

    public final LoadableImageView poiImage;

    public final PoiInfoView poiInfo;

    public PoiListItemBinding(
        ConstraintLayout root,
        View divider,
        LoadableImageView poiImage,
        PoiInfoView poiInfo
    ) {
        this.root = root;
        this.divider = divider;
        this.poiImage = poiImage;
        this.poiInfo = poiInfo;
    }

    public static PoiListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.element_poi_small_list, parent, false);
        // id holds the view looked up last, so a missing one can be named in the error
        int id = ViewIds.bottomBarrier;
        // The barrier only has to exist and is not stored in the binding.
        if ((Barrier) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
            id = ViewIds.itemDividerBottom;
            // No cast here, so any view class is accepted as the divider.
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = ViewIds.ivPoiIcon;
                LoadableImageView poiImage = (LoadableImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (poiImage != null) {
                    id = ViewIds.poiItemData;
                    PoiInfoView poiInfo = (PoiInfoView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (poiInfo != null) {
                        // The root cast requires the layout's top view to be a ConstraintLayout,
                        // or ClassCastException follows once all four ids were found.
                        return new PoiListItemBinding((ConstraintLayout) view, divider, poiImage, poiInfo);
                    }
                }
            }
        }
        // For example, with the barrier and divider present but ivPoiIcon missing, id was last set
        // to ViewIds.ivPoiIcon, so that resource name is reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
