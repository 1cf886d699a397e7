package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import support.SupportView;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ConstraintLayout root with one SupportView; both references are fixed at construction.
 */
public final class CustomViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final SupportView extraView;

    public CustomViewBinding(ConstraintLayout rootView, SupportView extraView) {
        this.rootView = rootView;
        this.extraView = extraView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
