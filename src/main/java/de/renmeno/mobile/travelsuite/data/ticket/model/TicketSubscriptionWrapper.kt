/*
 * Pairs a stored subscription with its optional online coupon and derives the status from both.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon

data class TicketSubscriptionWrapper(
    val subscription: CouchbaseTicketSubscription,
    /**
     * Coupon as received online, if any.
     */
    val onlineCoupon: MobilityboxCoupon?
) {
    /**
     * Recomputed on every read, not stored, and not part of equals.
     */
    val status: TicketSubscriptionStatus
        get() = subscription.getStatus(onlineCoupon)
}
