/*
 * Inflates or binds a row of two buttons under a ConstraintLayout root, storing one in
 * primaryButton and the other in secondaryButton. inflate always inflates unattached and then adds
 * the view itself if asked, so bind always receives the row rather than parent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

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

    /** Inflates the confirmation row: the cancel button is the primary one, confirm the secondary. */
    public static TwoButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(de.renmeno.tourset.R.layout.element_shared_bottomsheet_confirmation, parent, false);
        if (attachToParent) {
            // The view is added here instead of passing attachToParent to inflate, which keeps
            // root pointing at the new row; LayoutInflater would otherwise return parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoButtonBinding bind(View rootView) {
        AdacButton cancel = rootView.findViewById(de.renmeno.tourset.R.id.uiCancelButton);
        AdacButton confirm = rootView.findViewById(de.renmeno.tourset.R.id.uiConfirmButton);
        if (cancel == null || confirm == null) {
            // Both buttons are looked up before the check. When both are missing, the cancel
            // button's id is reported, because it is tested first.
            int id = cancel == null ? de.renmeno.tourset.R.id.uiCancelButton : de.renmeno.tourset.R.id.uiConfirmButton;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new TwoButtonBinding((ConstraintLayout) rootView, cancel, confirm);
    }
}
