/*
 * Wraps a single ConstraintLayout as a ViewBinding with no child views bound, and getRoot returns
 * that layout exactly as it was passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding2 implements ViewBinding {

    public final ConstraintLayout rootView;

    public ConstraintRootBinding2(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
