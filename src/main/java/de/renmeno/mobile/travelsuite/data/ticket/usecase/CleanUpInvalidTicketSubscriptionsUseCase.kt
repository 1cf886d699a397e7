/*
 * Deletes stored ticket subscriptions whose Couchbase data is flagged invalid.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository

class CleanUpInvalidTicketSubscriptionsUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {

    /**
     * Each invalid item is removed by its docId as the list is walked. Valid items map to null and
     * are left untouched.
     */
    suspend operator fun invoke() {
        ticketSubscriptionRepository.getAllTicketSubscription().mapNotNull { item ->
            if (item.isCouchbaseDataInvalid()) {
                ticketSubscriptionRepository.removeTicketSubscription(item.docId)
            } else {
                null
            }
        }
    }
}
