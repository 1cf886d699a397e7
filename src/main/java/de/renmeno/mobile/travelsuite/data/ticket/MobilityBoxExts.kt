/*
 * Wraps the ticketing library's callback-based fetch and reactivate calls as suspend functions, so
 * that each failure callback becomes a thrown MobilityBoxException that carries the library error.
 * fetchTicketWithRetry builds on fetchTicket by adding a wait first and one more attempt.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCouponCode
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxError
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicket
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketCode
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun MobilityboxCouponCode.fetchCoupon(): MobilityboxCoupon {
    // The coroutine stays suspended until one of the two callbacks fires, and resuming a second
    // time throws IllegalStateException.
    return suspendCoroutine { continuation ->
        fetchCoupon(
            onSuccess = { continuation.resume(it) },
            onFailure = { error ->
                continuation.resumeWithException(MobilityBoxException(error))
            }
        )
    }
}

suspend fun MobilityboxTicketCode.fetchTicket(): MobilityboxTicket {
    return suspendCoroutine { continuation ->
        fetchTicket(
            onSuccess = { continuation.resume(it) },
            onFailure = { error ->
                continuation.resumeWithException(MobilityBoxException(error))
            }
        )
    }
}

/**
 * Waits [initialDelay] milliseconds before fetching the ticket. If the fetch fails with a
 * `retry_later` error, the ticket is fetched once more after two seconds.
 */
suspend fun MobilityboxTicketCode.fetchTicketWithRetry(initialDelay: Long = 1000): MobilityboxTicket {
    // With the default, a retried fetch waits 1000 ms, fetches, waits 2000 ms and then fetches
    // again. An error from that second fetch is not caught, and only MobilityBoxException is
    // caught here.
    return try {
        delay(initialDelay)
        fetchTicket()
    } catch (e: MobilityBoxException) {
        // Only RETRY_LATER gets a second attempt, and any other library error is rethrown
        // unchanged.
        if (e.error == MobilityboxError.RETRY_LATER) {
            delay(2000)
            fetchTicket()
        } else {
            throw e
        }
    }
}

val MobilityboxCoupon.requiresLegacyZipCode: Boolean
    get() {
        // This is true only when the product id equals this exact string, and any other product
        // gives false.
        return product.id == "mobilitybox-product-cbe3ec49-b9ad-42f8-b694-8a41e3b8e9f8"
    }

/**
 * The result is a ticket code, not a ticket, so fetchTicket or fetchTicketWithRetry is still
 * needed to load the ticket.
 */
suspend fun MobilityboxCoupon.reactivateWithSuspend(reactivationCode: String): MobilityboxTicketCode {
    return suspendCoroutine { continuation ->
        reactivate(reactivationCode,
            onSuccess = {
                continuation.resume(it)
            },
            onFailure = { error ->
                continuation.resumeWithException(MobilityBoxException(error))
            })
    }
}
