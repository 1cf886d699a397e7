package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * FrameLayout root with one platform TextView. FrameAppTextBinding is the AppCompat counterpart.
 */
public final class FrameTextViewBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final TextView text;

    public FrameTextViewBinding(FrameLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
