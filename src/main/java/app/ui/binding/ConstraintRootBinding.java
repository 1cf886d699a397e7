/*
 * Holds nothing but a ConstraintLayout root, which getRoot returns unchanged. It is built directly
 * from an existing root view and exposes no children.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public ConstraintRootBinding(
        ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
