/*
 * Wraps a ConstraintLayout root with a QuickNavigationRecyclerView and a divider view. bind casts
 * the root and finds both children by id; the constructor just stores them.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.QuickNavigationRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class QuickNavigationBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final QuickNavigationRecyclerView quickNavList;
    public final View divider;

    public QuickNavigationBinding(ConstraintLayout rootView,
            QuickNavigationRecyclerView quickNavList,
            View divider) {
        this.rootView = rootView;

        this.quickNavList = quickNavList;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds an element_shared_category_bar: its quick navigation list and divider. */
    public static QuickNavigationBinding bind(View root) {
        // The ids looked up, quickNavRecyclerView and quickNavigationDivider, differ from the
        // field names; findViewById returns null for an absent id, so either field may be null
        // instead of raising an error.
        return new QuickNavigationBinding((ConstraintLayout) root,
                root.findViewById(de.renmeno.tourset.R.id.quickNavRecyclerView),
                root.findViewById(de.renmeno.tourset.R.id.quickNavigationDivider));
    }
}
