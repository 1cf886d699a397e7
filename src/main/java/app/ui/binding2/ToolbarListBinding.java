/*
 * Holds typed references to a ConstraintLayout root, a list and a toolbar, stored once by the
 * constructor.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarListBinding implements ViewBinding {

    /**
     * The list comes before the toolbar in the argument order; their types differ, so passing them
     * swapped fails to compile.
     */
    public ToolbarListBinding(@NonNull ConstraintLayout root,
                              @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

}
