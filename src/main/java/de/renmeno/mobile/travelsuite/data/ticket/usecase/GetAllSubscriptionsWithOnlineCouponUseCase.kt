/*
 * Turns the repository's stream of ticket subscriptions into a stream of wrappers, each pairing a
 * subscription with a freshly fetched online coupon or with null. Every list the repository emits
 * triggers a new round of fetches before the mapped list goes downstream. Lookups are skipped
 * while the device is offline, and failures are caught, so a failed fetch leaves that coupon null
 * rather than breaking the stream.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import android.app.Application
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon
import de.renmeno.mobile.travelsuite.util.extensions.isOnline
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllSubscriptionsWithOnlineCouponUseCase(
    private val app: Application,
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {

    operator fun invoke(): Flow<List<TicketSubscriptionWrapper>> {
        // Coupons are fetched one after another for each subscription.
        return ticketSubscriptionRepository.getAllTicketSubscriptionFlow().map { list->
            list.map { mbTicket->
                val cpn = mbTicket.fetchCouponIfPossible()
                TicketSubscriptionWrapper(mbTicket, cpn)
            }
        }
    }

    private suspend fun CouchbaseTicketSubscription.fetchCouponIfPossible(): MobilityboxCoupon? {
        if (app.isOnline()) {
            try {
                return fetchCouponOnline()
            } catch (e: Throwable) {
                // Do not throw the exception up the stack. Simply do not put an updated coupon for this subscription.
            }
        }
        // Reached when offline or after a caught failure, so the wrapper holds a null coupon.
        return null
    }
}
