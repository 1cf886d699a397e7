package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import l3.a_2;

/**
 * References are final and fixed at construction. The constructor takes the list before the
 * toolbar.
 */
public final class ToolbarListBinding implements a_2 {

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

    /**
     * Returns the root passed to the constructor.
     */
    @NonNull
    @Override
    public View b() {
        return this.root;
    }

}
