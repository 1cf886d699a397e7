/*
 * Models a ticket's time-based usability as one of three states, each carrying its validFrom
 * instant. toTicketSubscriptionStatus turns that state into a TicketSubscriptionStatus, adding the
 * subscription's active flag where the ticket is usable.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import org.threeten.bp.Instant

sealed interface TicketOnlyStatus {

    val validFrom: Instant

    data class UsableNow(override val validFrom: Instant) : TicketOnlyStatus
    data class UsableInFuture(override val validFrom: Instant) : TicketOnlyStatus
    data class Expired(override val validFrom: Instant) : TicketOnlyStatus

    /**
     * Expired ignores the subscription. Both usable states copy validFrom and
     * subscription.isSubscriptionActive into the matching activated status.
     */
    fun toTicketSubscriptionStatus(subscription: CouchbaseTicketSubscription): TicketSubscriptionStatus {
        return when (this) {
            is Expired -> TicketSubscriptionStatus.Expired(validFrom)
            is UsableNow -> TicketSubscriptionStatus.ActivatedAndUsableNow(
                validFrom,
                subscription.isSubscriptionActive
            )
            is UsableInFuture -> TicketSubscriptionStatus.ActivatedAndUsableInFuture(
                validFrom,
                subscription.isSubscriptionActive
            )
        }
    }

}
