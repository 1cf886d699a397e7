/*
 * Pairs two text views under a ConstraintLayout root, all passed to the constructor, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    /**
     * firstText and secondText share a type, so their order is kept only by the caller.
     */
    public TwoTextBinding(ConstraintLayout rootView, AppCompatTextView firstText, AppCompatTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
