/*
 * Holds a ConstraintLayout root and one TicketBenefitView, both supplied by the caller; getRoot
 * returns the root, and nothing here inflates or looks up views.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketBenefitView;

public final class TicketBenefitBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final TicketBenefitView vTicketBenefit;

    public TicketBenefitBinding(ConstraintLayout rootView, TicketBenefitView vTicketBenefit) {
        this.rootView = rootView;
        this.vTicketBenefit = vTicketBenefit;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
