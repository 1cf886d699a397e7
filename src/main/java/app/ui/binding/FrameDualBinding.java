/*
 * Keeps two FrameLayouts: the root that getRoot returns and an inner frame. The constructor's
 * contentFrame argument is stored in the frame field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameDualBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout root;

    public final FrameLayout frame;

    public FrameDualBinding(
        FrameLayout root,
        FrameLayout contentFrame
    ) {
        this.root = root;
        this.frame = contentFrame;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
