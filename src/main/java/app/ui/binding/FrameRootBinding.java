package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import l3.a_2;

/**
 * Binds a layout whose only referenced view is the FrameLayout root.
 */
public final class FrameRootBinding implements a_2 {

    public final FrameLayout rootView;

    public FrameRootBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override public final View b() {
        return rootView;
    }
}
