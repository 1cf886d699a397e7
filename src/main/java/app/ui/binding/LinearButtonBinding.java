/*
 * Wraps a LinearLayoutCompat root as a ViewBinding. The constructor stores only that root, and
 * getRoot returns it.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class LinearButtonBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    public LinearButtonBinding(LinearLayoutCompat rootView, AdacButton button) {
        this.rootView = rootView;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
