package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketBenefitView;

/**
 * The root is a ConstraintLayout holding a single TicketBenefitView.
 */
public final class TicketBenefitBinding implements l3.a_2 {

    public final ConstraintLayout rootView;

    public final TicketBenefitView vTicketBenefit;

    public TicketBenefitBinding(ConstraintLayout constraintLayout, TicketBenefitView ticketBenefitView) {
        this.rootView = constraintLayout;
        this.vTicketBenefit = ticketBenefitView;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
