/*
 * Saves an updated copy of a stored subscription when the coupon shows it is outdated, and
 * otherwise returns it unchanged.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription

class UpdateCouchbaseSubscriptionIfOutdatedUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {
    suspend operator fun invoke(coupon: MobilityboxCoupon, existingSubscription: CouchbaseTicketSubscription): CouchbaseTicketSubscription {
        if (existingSubscription.isCouchbaseSubscriptionOutdated(coupon)) {
            // If the coupon has no subscription, nothing is saved even when the stored one is
            // outdated.
            coupon.subscription?.let {
                // The caller gets whatever the repository returns from the save.
                return ticketSubscriptionRepository.saveTicketSubscription(
                    existingSubscription.copy(
                        subscriptionId = it.id,
                        isSubscriptionActive = it.active
                    )
                )
            }
        }

        return existingSubscription
    }
}
