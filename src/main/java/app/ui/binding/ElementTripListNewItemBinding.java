/*
 * Holds a FrameLayout root and a single AdacButton, both stored exactly as the constructor
 * receives them; there is no inflate or bind here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.coreui.AdacButton;

import androidx.viewbinding.ViewBinding;

public final class ElementTripListNewItemBinding implements ViewBinding {

    public final FrameLayout rootView;

    // views
    public final AdacButton button;

    public ElementTripListNewItemBinding(FrameLayout rootView, AdacButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
