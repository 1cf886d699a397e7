package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.util.ViewUtils
import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.TicketBenefitBinding

class DTicketBenefitsVH(
        binding: TicketBenefitBinding
) : BindingViewHolder<DTicketBenefitsItem, TicketBenefitBinding>(binding) {

    /**
     * The item carries no data, so every bind does the same thing.
     */
    override fun bind(dataItem: DTicketBenefitsItem) {
        with(binding as TicketBenefitBinding) {
            ViewUtils.hide(ticketBenefitView)
        }
    }
}
