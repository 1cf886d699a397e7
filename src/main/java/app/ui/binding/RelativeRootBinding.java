package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import l3.a_2;

/**
 * Binds a layout that exposes only its RelativeLayout root.
 */
public final class RelativeRootBinding implements a_2 {

    public final RelativeLayout rootView;

    public RelativeRootBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override public final View b() {
        return rootView;
    }
}
