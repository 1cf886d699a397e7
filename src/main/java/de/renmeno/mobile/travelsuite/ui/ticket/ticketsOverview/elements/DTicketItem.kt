/*
 * Turns one ticket subscription into list entries for the tickets overview. The companion factory
 * reads the wrapper's status and subscription and builds DTicketItem values for DTicketItemVH to
 * render. Both diff checks use data-class equality over all four fields, so any field change makes
 * the entry a different item.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicket
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionWrapper
import app.diff.ItemDiffCallback

/**
 * ticket is null only when the factory builds the activation placeholder, and unfetchedTicketId is
 * filled only in that case.
 */
data class DTicketItem(
        val ticket: CouchbaseMobilityBoxTicket?,
        val currentCouponId: String,
        private val unfetchedTicketId: String? = null,
        val status: TicketSubscriptionStatus
) : ItemDiffCallback {

    companion object {

        /**
         * A subscription that still needs activation yields a single item without a ticket,
         * otherwise there is one item per ticket.
         */
        fun createVHItemsFromSubscriptionWrapper(subscriptionWrapper: TicketSubscriptionWrapper): List<DTicketItem> {
            val status = subscriptionWrapper.status
            val subscription = subscriptionWrapper.subscription

            // The wrapper-level status is used only to detect RequiresActivation; otherwise each
            // entry gets its own status.
            return when (status) {
                is TicketSubscriptionStatus.RequiresActivation -> {
                    listOf(DTicketItem(
                            ticket = null,
                            currentCouponId = subscription.couponId,
                            unfetchedTicketId = subscription.unfetchedTicketId,
                            status = status
                    ))
                }
                else -> {
                    // Example: a subscription with three tickets yields three entries that share
                    // the coupon id, each with a status derived from its own ticket. An empty
                    // ticket list yields an empty list.
                    subscription.tickets.map {
                        DTicketItem(
                                ticket = it,
                                currentCouponId = subscription.couponId,
                                status = it.getStatus().toTicketSubscriptionStatus(subscription)
                        )
                    }
                }
            }
        }
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this
}
