/*
 * Holds the views of a panel built on a ConstraintLayout: one button, one Group and three text
 * views. The class has no inflate or bind method, so whoever builds it must pass views taken from
 * one inflated layout. getRoot returns the top-level layout that a caller adds to a parent. A
 * ConstraintLayout Group changes the visibility of all the views it references at once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import de.renmeno.coreui.AdacButton;

import androidx.viewbinding.ViewBinding;

public final class ActionPanelBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AdacButton actionButton;
    public final Group detailsGroup;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    public ActionPanelBinding(
        ConstraintLayout rootView,
        AdacButton actionButton,
        Group detailsGroup,
        TextView titleText,
        TextView subtitleText,
        TextView footerText
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.detailsGroup = detailsGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
