package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.coreui.AdacButton;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a LinearLayoutCompat root with one AdacButton; getRoot returns the container, not the
 * button.
 */
public final class ButtonContainerBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    // views
    public final AdacButton button;

    public ButtonContainerBinding(LinearLayoutCompat rootView, AdacButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
