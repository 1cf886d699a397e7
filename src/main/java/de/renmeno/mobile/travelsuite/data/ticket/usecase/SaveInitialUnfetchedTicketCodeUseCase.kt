/*
 * Stores a not-yet-fetched ticket code on the subscription found by coupon ID, saves that copy and
 * returns the repository's result. An unknown coupon ID throws instead.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription

class SaveInitialUnfetchedTicketCodeUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {
    @Deprecated("legacy zip code should be removed after all users with old products have activated their tickets")
    suspend operator fun invoke(
        couponId: String,
        ticketCode: String,
        legacyOwnerZipCode: String?
    ): CouchbaseTicketSubscription {
        val subscription = ticketSubscriptionRepository.getTicketSubscriptionByCouponId(couponId)
            ?: throw Exception("Ticket subscription not found")

        // When a zip code is given, the copy also clears the restored flag and sets the owner zip
        // code. Otherwise only the unfetched code changes and every other field is kept.
        val updatedSubscription = if (legacyOwnerZipCode != null) {
            subscription.copy(
                unfetchedTicketId = ticketCode,
                isSubscriptionRestored = false,
                ownerZipCode = legacyOwnerZipCode
            )
        } else {
            subscription.copy(
                unfetchedTicketId = ticketCode
            )
        }

        return ticketSubscriptionRepository.saveTicketSubscription(updatedSubscription)
    }
}
