/*
 * Inflates the explore filter button and binds its text view, and refuses to build a binding when
 * that child is missing. The root is inflated unattached, so the caller adds it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import androidutil.AbstractServiceLocator;

import androidx.viewbinding.ViewBinding;

/**
 * element_explore_filter_button
 *
 * Expects:
 * - ConstraintLayout (ROOT)
 *   - AppCompatTextView (uiFilterButtonText)
 */
public final class FilterButtonBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView filterText;

    public FilterButtonBinding(ConstraintLayout rootView, AppCompatTextView filterText) {
        this.rootView = rootView;

        this.filterText = filterText;
    }

    public static FilterButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(LayoutIds.element_explore_filter_button, parent, false);

        int id;
        id = ViewIds.uiFilterButtonText;
        AppCompatTextView filterText = (AppCompatTextView) AbstractServiceLocator.findDescendantView(root, id);
        // A missing text view is an error rather than a null field: getResourceName turns the
        // numeric id into its full package:type/entry name for the message.
        if (filterText == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new FilterButtonBinding((ConstraintLayout) root, filterText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
