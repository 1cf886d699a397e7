/*
 * Walks a coupon's chain of reactivations, starting from the most recent ticket's reactivation
 * key. Each step reactivates the coupon, records the returned ticket code as unfetched, then
 * fetches and attaches the ticket. If that ticket again carries a reactivation key, the step
 * repeats with the new key, so the chain runs until a fetched ticket has none.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.ticket.reactivateWithSuspend

class ReactivateSubscriptionNextTicketIfRequiredUseCase(
    private val saveUnfetchedReactivatedTicketCodeUseCase: SaveUnfetchedReactivatedTicketCodeUseCase,
    private val fetchAndAddTicketToSubscriptionUseCase: FetchAndAddTicketToSubscriptionUseCase,
) {
    private suspend fun reactivateTicket(
        coupon: MobilityboxCoupon,
        couponReactivationKey: String
    ) {
        val verificationCode = coupon.reactivateWithSuspend(couponReactivationKey)

        // The code is saved before fetching, so it is already stored if the fetch step throws.
        saveUnfetchedReactivatedTicketCodeUseCase(
            couponId = coupon.id,
            ticketCode = verificationCode.ticketId
        )

        val ticket = fetchAndAddTicketToSubscriptionUseCase(
            ticketCode = verificationCode,
            fetchWithSafeDelay = true
        )

        ticket.coupon_reactivation_key?.let { couponReactivationKey ->
            return reactivateTicket(
                coupon = coupon,
                couponReactivationKey = couponReactivationKey
            )
        }
    }

    suspend operator fun invoke(
        coupon: MobilityboxCoupon,
        subscription: CouchbaseTicketSubscription,
    ) {
        // Without a most recent ticket, or without a key on it, nothing is reactivated.
        subscription.getMostRecentTicket()?.couponReactivationKey?.let { nextReactivationKey ->
            reactivateTicket(
                coupon = coupon,
                couponReactivationKey = nextReactivationKey
            )
        }
    }
}
