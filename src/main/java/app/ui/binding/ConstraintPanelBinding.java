/*
 * Wraps a layout whose only bound view is its ConstraintLayout root. The constructor stores that
 * root and getRoot returns it; no child views are exposed.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintPanelBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public ConstraintPanelBinding(
        ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
