/*
 * Pairs a ConstraintLayout root with one title text view. The constructor stores both and getRoot
 * returns the root, so callers reach the title through the titleText field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatTextView titleText;

    public TitleBinding(
        ConstraintLayout rootView,
        AppCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
