/*
 * Inflates element_filter_bar and requires its RecyclerView of filter buttons, returning both as a
 * binding. There is no bind for an existing view, so inflate is the only static way to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidutil.AbstractServiceLocator;
import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class FilterBarBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final RecyclerView filterButtons;

    public FilterBarBinding(ConstraintLayout root, RecyclerView filterButtons) {
        this.root = root;
        this.filterButtons = filterButtons;
    }

    public static FilterBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed only so the inflater can produce matching layout params; with
        // attach false the bar is never added to it here, which leaves that to the caller.
        View root = inflater.inflate(LayoutIds.element_filter_bar, parent, false);
        int id = ViewIds.uiRvFilterButtons;
        RecyclerView filterButtons = (RecyclerView) AbstractServiceLocator.findDescendantView(root, id);
        if (filterButtons == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FilterBarBinding((ConstraintLayout) root, filterButtons);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
