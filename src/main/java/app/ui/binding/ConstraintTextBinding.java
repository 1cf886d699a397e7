/*
 * Pairs a ConstraintLayout root with one title text view, both passed in by the caller. There is
 * no inflate or bind step, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatTextView titleText;

    public ConstraintTextBinding(ConstraintLayout rootView, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
