/*
 * Holds a ConstraintLayout root with a MainToolbar and a FrameLayout content slot, both supplied
 * by the caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;

public final class ToolbarFrameBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout flSubContent;

    public final MainToolbar mainToolbar;

    public final ConstraintLayout rootView;

    /**
     * The frame argument comes before the toolbar, the opposite of ToolbarWebBinding's
     * toolbar-first order.
     */
    public ToolbarFrameBinding(ConstraintLayout rootView, FrameLayout flSubContent, MainToolbar mainToolbar) {
        this.rootView = rootView;
        this.flSubContent = flSubContent;
        this.mainToolbar = mainToolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
