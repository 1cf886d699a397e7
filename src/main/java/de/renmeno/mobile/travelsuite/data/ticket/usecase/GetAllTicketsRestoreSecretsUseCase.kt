package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository

/**
 * Returns the restore secrets of all ticket subscriptions
 * whose online coupon is activated.
 */
class GetAllTicketsRestoreSecretsUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {

    suspend operator fun invoke(): List<String> {
        val tickets = ticketSubscriptionRepository.getAllTicketSubscription()
        val activeTickets = tickets.filter {
            // There is no connectivity check or catch here, so one failed fetch fails the whole
            // call.
            val mbCoupon = it.fetchCouponOnline()
            mbCoupon.activated
        }

        return activeTickets.map { it.restoreSecret }
    }

}
