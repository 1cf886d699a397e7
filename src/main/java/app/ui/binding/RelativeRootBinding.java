/*
 * Wraps a single RelativeLayout as a ViewBinding with no bound children, and getRoot returns that
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeRootBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public RelativeRootBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
