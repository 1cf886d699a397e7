package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and one TextView. getRoot returns the frame, not the text.
 */
public final class FrameTextBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final TextView textView;

    public FrameTextBinding(
        FrameLayout rootView,
        TextView textView
    ) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
