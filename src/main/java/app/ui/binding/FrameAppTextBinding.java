package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * FrameLayout root with one AppCompatTextView, the same shape as FrameTextBinding2.
 */
public final class FrameAppTextBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final AppCompatTextView text;

    public FrameAppTextBinding(FrameLayout rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
