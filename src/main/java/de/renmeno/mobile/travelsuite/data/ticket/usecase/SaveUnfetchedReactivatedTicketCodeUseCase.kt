/*
 * Looks up the subscription for a coupon id, records the given ticket code as its unfetched ticket
 * id, and returns whatever the repository hands back after saving.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription

class SaveUnfetchedReactivatedTicketCodeUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {

    suspend operator fun invoke(couponId: String, ticketCode: String): CouchbaseTicketSubscription {
        // If no subscription matches the coupon id, a plain Exception is thrown and nothing is
        // saved.
        val ticketSubscription = ticketSubscriptionRepository.getTicketSubscriptionByCouponId(couponId)
            ?: throw Exception("Ticket subscription not found")

        // Only unfetchedTicketId changes, replacing any earlier value, while the other fields are
        // carried over by copy.
        val updateSubscription = ticketSubscription.copy(
            unfetchedTicketId = ticketCode,
        )
        return ticketSubscriptionRepository.saveTicketSubscription(updateSubscription)
    }

}
