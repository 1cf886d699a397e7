/*
 * Holds a ConstraintLayout root and one AppCompatTextView, both stored as the constructor receives
 * them; getRoot returns the root, and there is no inflate or bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TextItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView textView;

    public TextItemBinding(ConstraintLayout rootView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
