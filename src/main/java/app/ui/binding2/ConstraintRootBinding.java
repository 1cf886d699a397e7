/*
 * Gives view-binding callers a typed handle on a single ConstraintLayout root; the constructor
 * stores that reference once and nothing is looked up or inflated here.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Only the root is kept. getRoot() returns that same instance.
 */
public final class ConstraintRootBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    public ConstraintRootBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

}
