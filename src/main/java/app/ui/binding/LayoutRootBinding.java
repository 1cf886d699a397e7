/*
 * Adapts an already inflated ConstraintLayout to the ViewBinding interface, with no inflation,
 * lookup or null check of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps only the root view, which getRoot() returns.
 */
public final class LayoutRootBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public LayoutRootBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
