package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.SectionHeaderBinding

class TicketsSectionHeaderVH(
    binding: SectionHeaderBinding
) : BindingViewHolder<TicketsSectionHeaderItem, SectionHeaderBinding>(binding) {
    override fun bind(dataItem: TicketsSectionHeaderItem) {
        // Text is resolved with the holder's context at bind time, not stored as a string in the
        // item.
        binding.headerText.setText(dataItem.headerText.resolve(context))
    }
}
