/*
 * Pairs a FrameLayout root with the GenericActionView it holds, both handed in through the
 * constructor; getRoot returns the frame, so callers can treat this as any ViewBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.mobile.travelsuite.ui.shared.viewElements.GenericActionView;
import androidx.viewbinding.ViewBinding;

public final class ActionFrameBinding implements ViewBinding {

    public final FrameLayout root;
    public final GenericActionView actionView;

    public ActionFrameBinding(FrameLayout root, GenericActionView actionView) {
        this.root = root;
        this.actionView = actionView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
