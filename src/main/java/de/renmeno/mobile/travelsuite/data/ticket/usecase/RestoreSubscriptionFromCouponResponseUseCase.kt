package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.ticket.model.CouponResponse

/**
 * Saves the ticket subscription for a coupon response:
 *
 * - If a ticket subscription has been found for this order ID, its tickets that are valid now or in
 *   the future are removed and its coupon IDs are replaced with the passed ones.
 * - If no ticket subscription has been found, a new ticket subscription is constructed from the
 *   coupon response and saved.
 */
class RestoreSubscriptionFromCouponResponseUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {
    /**
     * The run block picks the existing subscription (updated) or a new one. Either is then saved,
     * and what the repository returns from saving is the result.
     */
    suspend operator fun invoke(
        checkoutResponse: CouponResponse,
    ): CouchbaseTicketSubscription = run {
        ticketSubscriptionRepository
            .getTicketSubscriptionByOrderId(
                orderId = checkoutResponse.orderId
            )
            ?.let { ticketSubscription ->
                ticketSubscription
                    .tickets
                    .toMutableList()
                    .apply {
                        // Only tickets that are no longer valid survive. For example, of one
                        // expired, one current and one future ticket, only the expired one stays.
                        removeAll { ticket -> ticket.isValidNowOrFuture() }
                    }
                    .let { filteredTickets ->
                        ticketSubscription.copy(
                            couponId = checkoutResponse.couponIds,
                            unfetchedTicketId = null,
                            isSubscriptionRestored = true,
                            tickets = filteredTickets
                        )
                    }
            }
            ?: CouchbaseTicketSubscription.fromCouponResponse(
                couponResponse = checkoutResponse
            )
    }.let { ticketSubscription ->
        ticketSubscriptionRepository.saveTicketSubscription(
            ticketSubscription = ticketSubscription
        )
    }
}
