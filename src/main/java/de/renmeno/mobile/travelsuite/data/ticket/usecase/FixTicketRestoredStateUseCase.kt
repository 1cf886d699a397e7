/*
 * Clears the restored flag on an expired ticket subscription and saves it. Any other status, or an
 * unset flag, writes nothing.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionWrapper

class FixTicketRestoredStateUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {

    suspend operator fun invoke(subscriptionWrapper: TicketSubscriptionWrapper) {
        if (subscriptionWrapper.status is TicketSubscriptionStatus.Expired &&
            subscriptionWrapper.subscription.isSubscriptionRestored
        ) {
            // Saves a copy with only isSubscriptionRestored changed, so the passed wrapper keeps
            // its old value.
            ticketSubscriptionRepository.saveTicketSubscription(subscriptionWrapper.subscription.copy(isSubscriptionRestored = false))
        }
    }
}
