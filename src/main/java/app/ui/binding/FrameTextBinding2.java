/*
 * Holds a FrameLayout root and one text view, both supplied through the constructor without
 * checks. getRoot returns the frame, and nothing here inflates or looks up views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding2 implements ViewBinding {

    public final FrameLayout rootView;
    public final AppCompatTextView text;

    public FrameTextBinding2(FrameLayout rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
