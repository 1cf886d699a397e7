package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a layout with a primary and a secondary button. All references are final and come only
 * from the constructor.
 */
public final class TwoButtonBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AdacButton primaryButton;
    public final AdacButton secondaryButton;

    public TwoButtonBinding(
        ConstraintLayout rootView,
        AdacButton primaryButton,
        AdacButton secondaryButton
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
