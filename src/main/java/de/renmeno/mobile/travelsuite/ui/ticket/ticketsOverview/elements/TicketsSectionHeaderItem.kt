/*
 * Section header entry whose text stays unresolved until bind time. Equality is not overridden, so
 * diff checks compare references.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.ItemDiffCallback
import app.resources3.StringIds
import ui.text.ReferenceStringHolder
import ui.text.ResolvableText

class TicketsSectionHeaderItem(val headerText: ResolvableText) : ItemDiffCallback {
    /**
     * Shared instances for the activated, not-activated and expired sections. Reusing them lets
     * headers match across list updates, because two separately built headers with the same text
     * are never equal.
     */
    companion object {
        val headerActivatedTickets = TicketsSectionHeaderItem(
            ReferenceStringHolder(StringIds.d_ticket_overview_header_activated_tickets)
        )
        val headerNotActivatedTickets = TicketsSectionHeaderItem(
            ReferenceStringHolder(StringIds.d_ticket_overview_header_not_activated_tickets)
        )
        val headerExpiredTickets = TicketsSectionHeaderItem(
            ReferenceStringHolder(StringIds.d_ticket_overview_header_expired_tickets)
        )
    }

    // ItemDiffCallback
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this
    /**
     * Identity and content use the same reference check, so a matched header never counts as
     * changed.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this
}
