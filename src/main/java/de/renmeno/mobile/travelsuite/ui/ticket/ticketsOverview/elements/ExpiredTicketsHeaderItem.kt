/*
 * A header entry holding the expired-ticket count. A changed count makes it a different item for
 * both diff checks.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.ItemDiffCallback

data class ExpiredTicketsHeaderItem(val numOfExpiredTickets: Int) : ItemDiffCallback {

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this
}
