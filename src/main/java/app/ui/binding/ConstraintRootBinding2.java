package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import l3.a_2;

/**
 * Binds a layout that exposes only its ConstraintLayout root.
 */
public final class ConstraintRootBinding2 implements a_2 {

    public final ConstraintLayout rootView;

    public ConstraintRootBinding2(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override public final View b() {
        return rootView;
    }
}
