/*
 * Wraps one FrameLayout as a ViewBinding with no bound children, and getRoot returns the same
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {

    public final FrameLayout rootView;

    public FrameRootBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
