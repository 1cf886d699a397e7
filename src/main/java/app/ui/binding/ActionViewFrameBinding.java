/*
 * Stores a FrameLayout and the GenericActionView placed in it, as supplied to the constructor;
 * getRoot returns the FrameLayout, which is the view to add to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.mobile.travelsuite.ui.shared.viewElements.GenericActionView;
import androidx.viewbinding.ViewBinding;

public final class ActionViewFrameBinding implements ViewBinding {

    public final FrameLayout root;
    public final GenericActionView actionView;

    public ActionViewFrameBinding(FrameLayout root, GenericActionView actionView) {
        this.root = root;
        this.actionView = actionView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
