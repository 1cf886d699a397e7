package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import l3.a_2;

/**
 * FrameLayout root with one platform TextView. FrameAppTextBinding is the AppCompat counterpart.
 */
public final class FrameTextViewBinding implements a_2 {

    public final FrameLayout rootView;
    public final TextView text;

    public FrameTextViewBinding(FrameLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override public final View b() {
        return rootView;
    }
}
