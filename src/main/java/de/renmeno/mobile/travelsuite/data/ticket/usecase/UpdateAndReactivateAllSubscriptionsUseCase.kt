/*
 * Brings every stored ticket subscription in line with its online coupon and returns those
 * coupons. When offline or logged out it returns null without touching anything. Otherwise it
 * cleans up invalid subscriptions, then for each stored subscription fetches the coupon, updates
 * outdated data, fetches a missing next ticket, reactivates if needed and wraps the pair. After
 * that it fixes each wrapper's restored state. Only the online coupons that are present are
 * returned.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import android.app.Application

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon

import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionWrapper

import de.renmeno.mobile.travelsuite.util.extensions.isOnline
import logging.logError
import app.auth2.AuthSession

class UpdateAndReactivateAllSubscriptionsUseCase(
    private val authRepository: AuthSession,
    private val app: Application,
    private val ticketSubscriptionRepository: TicketSubscriptionRepository,
    private val updateCouchbaseSubscriptionIfOutdatedUseCase: UpdateCouchbaseSubscriptionIfOutdatedUseCase,
    private val reactivateSubscriptionNextTicketIfRequiredUseCase: ReactivateSubscriptionNextTicketIfRequiredUseCase,
    private val fetchAndAddTicketToSubscriptionUseCase: FetchAndAddTicketToSubscriptionUseCase,
    private val fixTicketRestoredStateUseCase: FixTicketRestoredStateUseCase,
    private val cleanUpInvalidTicketSubscriptionsUseCase: CleanUpInvalidTicketSubscriptionsUseCase
) {

    /**
     * Any exception not caught by an inner runCatching, for example from fetchCouponOnline or
     * fixTicketRestoredStateUseCase, turns the whole result into null.
     */
    suspend operator fun invoke(): List<MobilityboxCoupon>? = runCatching {
        // Because runCatching is inline, this return leaves invoke itself.
        if (!app.isOnline() || !authRepository.isLoggedIn()) {
            return null
        }

        // Cleanup runs before the repository is read, and a failure here is only logged.
        runCatching { cleanUpInvalidTicketSubscriptionsUseCase() }
            .onFailure { logError("Failed to clean up invalid tickets", it) }

        val tickets: List<TicketSubscriptionWrapper> = ticketSubscriptionRepository.getAllTicketSubscription()
            .map { couchbaseTicketSubscription ->
                val coupon =
                    couchbaseTicketSubscription.fetchCouponOnline()

                // Each step has its own runCatching, so one failing step does not skip the later
                // steps or the other subscriptions.
                runCatching {
                    // Update outdated ticket subscription
                    updateCouchbaseSubscriptionIfOutdatedUseCase(coupon, couchbaseTicketSubscription)
                }.onFailure { logError("Failed to update outdated Couchbase subscription", it) }

                runCatching {
                    // Fetch missing next tickets
                    couchbaseTicketSubscription.getMobilityBoxTicketCodeIfFetchingTicketRequired()?.let {
                        fetchAndAddTicketToSubscriptionUseCase(it, false)
                    }
                }.onFailure { logError("Failed to fetch ticket and add it couchbase", it) }

                runCatching {
                    // Activate next tickets
                    reactivateSubscriptionNextTicketIfRequiredUseCase(coupon, couchbaseTicketSubscription)
                }.onFailure { logError("Failed to reactivate subscriptions", it) }

                // Map Couchbase
                return@map TicketSubscriptionWrapper(couchbaseTicketSubscription, coupon)
            }

        tickets.forEach {
            // If possible try fix outdated state
            fixTicketRestoredStateUseCase(it)

        }

        // Wrappers without an online coupon are left out.
        return@runCatching tickets.mapNotNull { it.onlineCoupon }
    }.getOrNull()
}
