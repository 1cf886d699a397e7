/*
 * Holds a ConstraintLayout root and one AppCompatTextView; it only stores what the constructor
 * receives and has no inflate or bind of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CaptionItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView textView;

    public CaptionItemBinding(ConstraintLayout rootView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
