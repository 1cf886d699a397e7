/*
 * Adapts a ConstraintLayout that contains a toolbar to the ViewBinding interface. Both references
 * are stored as passed, with no lookup or null check.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds only a toolbar and the ConstraintLayout root that getRoot() returns.
 */
public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final MaterialToolbar toolbar;

    public ToolbarBinding(
        ConstraintLayout root,
        MaterialToolbar toolbar
    ) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
