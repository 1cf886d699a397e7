/*
 * Inflates the trip bottom sheet layout and binds its icon, segment list and two texts. It checks
 * five children in a fixed order and throws a NullPointerException naming the first one not found.
 * The root is inflated unattached, so adding it to a parent is up to the caller. textContainer
 * must exist for inflate to succeed, though only the other four children become fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import androidutil.AbstractServiceLocator;

import androidx.viewbinding.ViewBinding;

/**
 * element_shared_bottomsheet_trip
 *
 * Expects:
 * - ConstraintLayout (ROOT)
 *   - AppCompatImageView (ivActionIcon)
 *   - RecyclerView (rvTripSegments)
 *   - LinearLayoutCompat (textContainer)
 *   - TextView (tvActionSubText)
 *   - TextView (tvActionText)
 */
public final class TripSegmentsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Field names mix styles: ivActionIcon and tvActionSubText keep the view ids, while
     * segmentList and actionText do not.
     */
    public final AppCompatImageView ivActionIcon;
    public final RecyclerView segmentList;
    public final TextView tvActionSubText;
    public final TextView actionText;

    /**
     * Arguments follow the field order: icon, list, sub text, main text.
     */
    public TripSegmentsBinding(
            ConstraintLayout rootView,
            AppCompatImageView ivActionIcon,
            RecyclerView segmentList,
            TextView tvActionSubText,
            TextView actionText
    ) {
        this.rootView = rootView;
        this.ivActionIcon = ivActionIcon;
        this.segmentList = segmentList;
        this.tvActionSubText = tvActionSubText;
        this.actionText = actionText;
    }

    public static TripSegmentsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(LayoutIds.element_shared_bottomsheet_trip, parent, false);

        // id holds whichever view is being looked up, so each error branch reports the id that
        // just failed.
        int id;
        id = ViewIds.ivActionIcon;
        AppCompatImageView ivActionIcon = (AppCompatImageView) AbstractServiceLocator.findDescendantView(root, id);
        if (ivActionIcon == null) {
            // getResourceName turns the numeric id into its full package:type/entry name for the
            // message.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ViewIds.rvTripSegments;
        RecyclerView segmentList = (RecyclerView) AbstractServiceLocator.findDescendantView(root, id);
        // If the list is missing, the exception names rvTripSegments and none of the three later
        // lookups run.
        if (segmentList == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Only checked for presence: a layout without textContainer fails here, before the two
        // text lookups.
        id = ViewIds.textContainer;
        LinearLayoutCompat textContainer = (LinearLayoutCompat) AbstractServiceLocator.findDescendantView(root, id);
        if (textContainer == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ViewIds.tvActionSubText;
        TextView tvActionSubTextView = (TextView) AbstractServiceLocator.findDescendantView(root, id);
        if (tvActionSubTextView == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ViewIds.tvActionText;
        TextView actionText = (TextView) AbstractServiceLocator.findDescendantView(root, id);
        if (actionText == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after all five
        // children were found.
        return new TripSegmentsBinding((ConstraintLayout) root, ivActionIcon, segmentList, tvActionSubTextView, actionText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
