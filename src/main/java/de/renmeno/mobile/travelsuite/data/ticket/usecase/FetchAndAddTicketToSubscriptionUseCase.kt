/*
 * Fetches a ticket for a code, appends it to the stored subscription that owns its coupon, then
 * returns the ticket. The subscription is found through the fetched ticket's coupon_id, so the
 * fetch must finish before any lookup.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicket
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketCode
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.fetchTicket
import de.renmeno.mobile.travelsuite.data.ticket.fetchTicketWithRetry
import de.renmeno.mobile.travelsuite.data.ticket.toCouchbaseModel

class FetchAndAddTicketToSubscriptionUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {

    suspend operator fun invoke(ticketCode: MobilityboxTicketCode, fetchWithSafeDelay:Boolean): MobilityboxTicket {
        val fetchedTicket = if (!fetchWithSafeDelay) {
            ticketCode.fetchTicket()
        } else {
            ticketCode.fetchTicketWithRetry()
        }
        val existingTicketSubscription = ticketSubscriptionRepository.getTicketSubscriptionByCouponId(fetchedTicket.coupon_id)
            ?: throw Exception("Ticket subscription not found")

        // Appends to a copy of the list. Nothing checks whether the ticket is already present, so
        // a repeated code adds it again.
        val newTickets = existingTicketSubscription.tickets.toMutableList().apply {
            add(fetchedTicket.toCouchbaseModel())
        }
        val newTicketSubscriptionItem = existingTicketSubscription.copy(tickets = newTickets)
        ticketSubscriptionRepository.saveTicketSubscription(newTicketSubscriptionItem)
        return fetchedTicket
    }
}
