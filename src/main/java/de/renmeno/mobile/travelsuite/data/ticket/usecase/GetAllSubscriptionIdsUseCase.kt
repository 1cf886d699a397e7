/*
 * Reads every stored ticket subscription from the repository and keeps only the subscription ids
 * that are not null.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository

class GetAllSubscriptionIdsUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {
    suspend operator fun invoke(): List<String> = ticketSubscriptionRepository.getAllTicketSubscription().mapNotNull { it.subscriptionId }
}
