/*
 * Binds the expired-tickets header. The whole root view reports taps through onClick, which
 * receives no data from the item.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.BindingViewHolder
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.databinding.ElementExpiredTicketsHeaderBinding

class ExpiredTicketsHeaderVH(
        binding: ElementExpiredTicketsHeaderBinding,
        private val onClick: () -> Unit
) : BindingViewHolder(binding) {

    override fun bind(dataItem: Any?) = bind(dataItem as ExpiredTicketsHeaderItem)

    fun bind(dataItem: ExpiredTicketsHeaderItem) {
        with(binding as ElementExpiredTicketsHeaderBinding) {
            root.setOnClickListener { onClick() }
            // The count is the format argument. Example: an item with 3 fills the string's
            // placeholder with 3, and 0 is formatted the same way.
            textView.text = context.getString(StringIds.d_ticket_overview_header_expired_tickets_subtitle, dataItem.numOfExpiredTickets)
        }
    }
}
