/*
 * Bundles a list screen with a LinearLayout root, a toolbar, a RecyclerView list and an action
 * button. The constructor stores each view and getRoot returns the linear layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;

import androidx.viewbinding.ViewBinding;

public final class LinearListBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final AdacButton actionButton;
    public final RecyclerView recyclerView;
    public final MainToolbar toolbar;

    /**
     * The caller must supply views already looked up from one layout, passing the root first and
     * then the button, the list and the toolbar in that order.
     */
    public LinearListBinding(
        LinearLayout rootView,
        AdacButton actionButton,
        RecyclerView recyclerView,
        MainToolbar toolbar
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
