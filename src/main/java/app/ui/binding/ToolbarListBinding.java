/*
 * Holds a ConstraintLayout root with a RecyclerView and a MaterialToolbar, storing the references
 * given to the constructor; no inflation or lookup happens here.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    /**
     * The root parameter is named root but stored in rootView; the list comes before the toolbar
     * in the argument order.
     */
    public ToolbarListBinding(ConstraintLayout root,
            RecyclerView recyclerView,
            MaterialToolbar toolbar) {
        this.rootView = root;

        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
