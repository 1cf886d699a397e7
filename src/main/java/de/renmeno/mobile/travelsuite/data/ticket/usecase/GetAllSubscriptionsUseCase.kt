/*
 * Passes the repository's full list of ticket subscriptions through unchanged, with no filtering
 * or mapping; callers must be in a coroutine because the read suspends.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription

class GetAllSubscriptionsUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {
    suspend operator fun invoke(): List<CouchbaseTicketSubscription> = ticketSubscriptionRepository.getAllTicketSubscription()
}
