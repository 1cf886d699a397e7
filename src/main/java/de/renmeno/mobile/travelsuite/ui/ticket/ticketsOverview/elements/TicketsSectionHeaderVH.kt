/*
 * Binds a ticket section header and resolves its text against the holder's context on each bind.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.BindingViewHolder
import app.ui.binding.SectionHeaderBinding

class TicketsSectionHeaderVH(
    binding: SectionHeaderBinding
) : BindingViewHolder(binding) {
    override fun bind(dataItem: Any?) = bind(dataItem as TicketsSectionHeaderItem)

    fun bind(dataItem: TicketsSectionHeaderItem) {
        binding as SectionHeaderBinding
        // Resolution happens here, not when the item is built, so the text follows the current
        // context.
        binding.headerText.setText(dataItem.headerText.resolve(context))
    }
}
