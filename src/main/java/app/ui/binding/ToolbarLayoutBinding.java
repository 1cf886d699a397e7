/*
 * Holds a toolbar layout: a ConstraintLayout root, an action button, an inner content
 * ConstraintLayout and a MaterialToolbar.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AdacButton actionButton;
    public final ConstraintLayout contentLayout;
    public final MaterialToolbar toolbar;

    /**
     * rootView and contentLayout are both ConstraintLayout, so passing them in the wrong order
     * compiles. getRoot returns rootView.
     */
    public ToolbarLayoutBinding(ConstraintLayout rootView, AdacButton actionButton, ConstraintLayout contentLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
