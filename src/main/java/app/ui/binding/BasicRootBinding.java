package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps only the root view, which b() returns.
 */
public final class BasicRootBinding implements l3.a_2 {

    public final ConstraintLayout root;

    public BasicRootBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View b() {
        return root;
    }
}
